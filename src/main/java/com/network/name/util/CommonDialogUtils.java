/*
 * Builds and shows the app's modal dialogs: promotional pop-ups, coupon and share prompts, an SMS
 * login form, and pending-order payment sheets. Each show method inflates a layout into a new
 * Dialog and wires click handlers that log events, start activities or call an OnDialogListener or
 * OnClickListener. It then passes the dialog to one of the showDialogIn* helpers, which size the
 * window, set cancelability and call show(). The payment sheets fetch order details over OkHttp,
 * post results back with runOnUiThread, count down in the static timer field and route payment
 * through editOrder.
 */
package com.network.name.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.activity.LoginActivity;
import com.network.name.activity.MyOrderActivity;
import com.network.name.activity.MyYhqActivity;
import com.network.name.activity.RewardRecordActivity;
import com.network.name.activity.getCouponActivity;
import com.network.name.bean.EnglishDataFromOrderBean;
import com.network.name.bean.EnglishResultBean;
import com.network.name.bean.NewCoupon;
import com.network.name.bean.OrderDetailBeanOne;
import com.network.name.bean.OrderDetailBeanTwo;
import com.network.name.bean.OrderDetailsBean;
import com.network.name.bean.SendSmsBean;
import com.network.name.bean.ToPayBean;
import com.network.name.bean.newOrderBean;
import com.network.name.net.UserEventRepository;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; its state is the CommentDialog, CommentDialog2 and timer fields,
 * which every caller in the process shares.
 */
public class CommonDialogUtils {
    /**
     * Set by showShareDialog, showZhuanStart, showRed, showFirstRed, showShareDialog2,
     * showYuErDialog and showBaZiDialog. Their click handlers read this field when clicked, not
     * when shown, so they dismiss whichever of these dialogs was stored last. Callers also close
     * some of these dialogs through this field, because several of their buttons only notify the
     * listener.
     */
    public static Dialog CommentDialog;
    public static Dialog CommentDialog2;

    /**
     * Overload with no callback: the consult button then only logs the event, runs
     * Utils.openMiNiNewDaShi and dismisses.
     */
    public static void showChooseDialog(Context context, String title, String imgUrl) {
        showChooseDialog(context, title, imgUrl, null);
    }

    /**
     * Shows the item_free layout with the title as text and the image loaded by
     * GlideUtils.loadCircleWithBorder. The consult button calls the optional listener, logs the
     * event and dismisses. The close icon just dismisses. rlGo copies the title to the clipboard
     * and leaves the dialog open.
     */
    public static void showChooseDialog(Context context, String title, String imgUrl, OnClickListener listener) {

        Dialog dialog = new Dialog(context);
        // This false is not the final setting: showDialogInCenter2 calls setCancelable again with
        // its own argument just before show(), and that later value wins.
        dialog.setCancelable(false);

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free, null);
        ImageView iv_header = rootView.findViewById(R.id.ivHeader);
        TextView tv_title = rootView.findViewById(R.id.tvNumber);
        RelativeLayout rlGo = rootView.findViewById(R.id.rlGo);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        tv_title.setText(title);
        GlideUtils.loadCircleWithBorder(context, imgUrl, iv_header);

        // The listener runs before the analytics event and the dismiss, so a caller reacting in
        // onClick still finds the dialog on screen.
        tvNumber2.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }

            // Logs under the category and action strings as given. The sibling show methods below
            // differ mainly in these two strings and in their layout.
            UserEventRepository.addUserClickEvent("grandmaster_name", "click_detail_consult");
            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Copies the title and keeps the dialog open. Only the close icon, the consult button or a
        // back press close it.
        rlGo.setOnClickListener(v ->{
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //将内容放置到粘贴板
            clipboardManager.setText(title);//setText  已经弃用
            Toasts.show(context, "复制成功");//同时弹出Toasts提示
            Utils.getWechatApi(context);
        });

        // Passing true makes back press cancel the dialog. This variant has no cancel listener, so
        // a cancel produces no callback.
        showDialogInCenter2(rootView, dialog, context, true);

    }

    /**
     * Same as the five-argument form with no cancel callback, so a back press just closes the
     * dialog.
     */
    public static void showChooseDialog2(Context context, String title, String imgUrl, OnDialogListener listener) {
        showChooseDialog2(context, title, imgUrl, listener, null);
    }

    /**
     * Variant of showChooseDialog that takes an OnDialogListener for the close icon and an
     * optional cancel callback for back press. The consult and copy buttons behave as in
     * showChooseDialog, apart from the logged category.
     */
    public static void showChooseDialog2(Context context, String title, String imgUrl, OnDialogListener listener, DialogInterface.OnCancelListener onCancelListener) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // Registered even when onCancelListener is null. The null check makes a cancel with no
        // caller callback close the dialog and do nothing else.
        dialog.setOnCancelListener(v -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel(v);
            }
        });

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free, null);
        ImageView iv_header = rootView.findViewById(R.id.ivHeader);
        TextView tv_title = rootView.findViewById(R.id.tvNumber);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        RelativeLayout rlGo = rootView.findViewById(R.id.rlGo);
        tv_title.setText(title);
        GlideUtils.loadCircleWithBorder(context, imgUrl, iv_header);

        tvNumber2.setOnClickListener(v -> {
            UserEventRepository.addUserClickEvent("baby_name", "click_back_pop");
            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });
        // Close works only when a listener was supplied. With a null listener the click does
        // nothing, and the consult button or back press are the remaining ways to close.
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.clickNegative();
            }
        });
        // Same clipboard copy as showChooseDialog: sets the title as text, toasts and calls
        // Utils.getWechatApi. The dialog stays open.
        rlGo.setOnClickListener(v ->{
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //将内容放置到粘贴板
            clipboardManager.setText(title);//setText  已经弃用
            Toasts.show(context, "复制成功");//同时弹出Toasts提示
            Utils.getWechatApi(context);
        });
        // true lets back press cancel, which reaches the cancel listener registered above.
        showDialogInCenter2(rootView, dialog, context, true);

    }

    /**
     * Uses item_free2. Back press and the close icon both dismiss and report clickNegative, but
     * each does so only when the listener is non-null. The consult button logs under name_page and
     * closes regardless.
     */
    public static void showChooseDialog3(Context context, String title, String imgUrl, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // Reached by back press because showDialogInCenter2 is passed true. With a null listener
        // nothing extra runs and the cancel just closes the dialog.
        dialog.setOnCancelListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.clickNegative();
            }
        });

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free2, null);
        ImageView iv_header = rootView.findViewById(R.id.ivHeader);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        // The consult button dismisses whether or not a listener was given, unlike the close icon.
        tvNumber2.setOnClickListener(v -> {
            UserEventRepository.addUserClickEvent("name_page", "click_back_pop");
            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.clickNegative();
            }
        });
        showDialogInCenter2(rootView, dialog, context, true);

    }

    /**
     * Same wiring as showChooseDialog3 but inflates item_free10, which has no header image to look
     * up.
     */
    public static void showChooseDialog10(Context context, String title, String imgUrl, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // Back press path: with a non-null listener it dismisses and reports clickNegative, the
        // same as the close icon.
        dialog.setOnCancelListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.clickNegative();
            }
        });

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free10, null);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        tvNumber2.setOnClickListener(v -> {
            UserEventRepository.addUserClickEvent("name_page", "click_back_pop");
            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.clickNegative();
            }
        });
        showDialogInCenter2(rootView, dialog, context, true);

    }

    /**
     * Uses item_free11 and is shown with cancelable false. Back press is therefore ignored, and
     * only the consult button or the close icon can close it.
     */
    public static void showChooseDialog11(Context context, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // Runs only if something calls cancel() on this dialog directly, because back press is
        // disabled by the false passed below.
        dialog.setOnCancelListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.clickNegative();
            }
        });

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free11, null);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        // Logs under grandmaster_name before opening, then dismisses unconditionally.
        tvNumber2.setOnClickListener(v -> {

            UserEventRepository.addUserClickEvent("grandmaster_name", "click_back_pop");
            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.clickNegative();
            }
        });
        // false keeps back press from closing it, so the user has to choose one of the two
        // buttons.
        showDialogInCenter2(rootView, dialog, context, false);

    }

    /**
     * Three-way prompt on item_free12: consult logs and opens, rlGo reports clickPositive, and the
     * close icon reports clickNegative. Unlike the earlier variants, every path dismisses even
     * when the listener is null, and the callback runs before the dismiss.
     */
    public static void showChooseDialog12(Context context, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // Only reachable through a direct cancel() call, since the dialog is shown non-cancelable
        // below.
        dialog.setOnCancelListener(v -> {
            if (listener != null) {
                listener.clickNegative();
            }
            dialog.dismiss();
        });

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free12, null);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        RelativeLayout rlGo = rootView.findViewById(R.id.rlGo);
        tvNumber2.setOnClickListener(v -> {
            // Logs under baby_name_detail; rlGo below logs click_back_pay under the same category.
            UserEventRepository.addUserClickEvent("baby_name_detail", "click_pop");

            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });
        // Logs first, then reports clickPositive, then dismisses. The listener sees the dialog
        // still showing.
        rlGo.setOnClickListener(v -> {
            UserEventRepository.addUserClickEvent("baby_name_detail", "click_back_pay");

            if (listener != null) {
                listener.clickPositive();
            }
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickNegative();
            }

            dialog.dismiss();
        });
        // Non-cancelable, so each outcome goes through one of the three buttons.
        showDialogInCenter2(rootView, dialog, context, false);

    }


    /**
     * Defaults isCompany to false, so the consult event is logged under baby_name_detail.
     */
    public static void showChooseDialog13(Context context, OnDialogListener listener) {
        showChooseDialog13(context, false, listener);
    }

    /**
     * Two-button prompt on item_free13. isCompany selects the analytics category for the consult
     * click: company_name_detail when true, baby_name_detail when false. The close icon reports
     * clickNegative and always dismisses.
     */
    public static void showChooseDialog13(Context context, boolean isCompany, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(v -> {
            if (listener != null) {
                listener.clickNegative();
            }
            dialog.dismiss();
        });

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free13, null);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        // Category choice happens at click time from the captured flag, and the action string is
        // click_pop either way.
        tvNumber2.setOnClickListener(v -> {
            if (isCompany) {
                UserEventRepository.addUserClickEvent("company_name_detail", "click_pop");
            } else {
                UserEventRepository.addUserClickEvent("baby_name_detail", "click_pop");
            }
            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickNegative();
            }

            dialog.dismiss();
        });
        // Non-cancelable, so only the two buttons close it.
        showDialogInCenter2(rootView, dialog, context, false);

    }

    /**
     * Defaults isCompany to false.
     */
    public static void showChooseDialog14(Context context, OnDialogListener listener) {
        showChooseDialog14(context, false, listener);
    }

    /**
     * Prompt on item_free14. The consult button opens via Utils.openMiNiNewDaShi without logging
     * an event. The close icon reports clickNegative, then dismisses.
     */
    public static void showChooseDialog14(Context context, boolean isCompany, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // Shown cancelable below, so back press lands here and reports clickNegative just like the
        // close icon.
        dialog.setOnCancelListener(v -> {
            if (listener != null) {
                listener.clickNegative();
            }
            dialog.dismiss();
        });

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free14, null);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        tvNumber2.setOnClickListener(v -> {
            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickNegative();
            }

            dialog.dismiss();
        });
        // true makes back press trigger the cancel listener above.
        showDialogInCenter2(rootView, dialog, context, true);

    }

    /**
     * Defaults isCompany to false.
     */
    public static void showChooseDialog4(Context context, String title, String imgUrl, OnDialogListener listener) {
        showChooseDialog4(context, title, imgUrl, false, listener);
    }

    /**
     * Prompt on item_free4 whose consult button calls Utils.openMiNiNewZhiNeng instead of the
     * DaShi variant. The close icon dismisses and reports clickNegative only when a listener is
     * present.
     */
    public static void showChooseDialog4(Context context, String title, String imgUrl, boolean isCompany, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free4, null);
        ImageView iv_header = rootView.findViewById(R.id.ivHeader);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the bundled mipmap,
        // which is set as the view background rather than its image. Any other string is loaded by
        // Glide into the image.
        if (TextUtils.isEmpty(imgUrl)) {
            iv_header.setBackground(context.getResources().getDrawable(R.mipmap.ic_dialog_three));
        } else {
            Glide.with(context)
                    .load(imgUrl)
                    .into(iv_header);
        }
        // isCompany picks company_name_detail or baby_name_detail; the action is click_back_pop in
        // both cases.
        tvNumber2.setOnClickListener(v -> {
            if (isCompany) {
                UserEventRepository.addUserClickEvent("company_name_detail", "click_back_pop");
            } else {
                UserEventRepository.addUserClickEvent("baby_name_detail", "click_back_pop");
            }
            Utils.openMiNiNewZhiNeng();
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.clickNegative();
            }
        });
        // Cancelable with no cancel listener, so back press closes it without any callback.
        showDialogInCenter2(rootView, dialog, context, true);

    }

    /**
     * Single-button prompt on item_free5 that returns the Dialog. It has no close icon, so the
     * caller can dismiss it through the returned reference, or the user can use back press, since
     * it is cancelable.
     */
    public static Dialog showChooseDialog5(Context context, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free5, null);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        // The only button: logs under intelligent_test_name, opens via Utils.openMiNiNewZhiNeng
        // and dismisses.
        tvNumber2.setOnClickListener(v -> {
            UserEventRepository.addUserClickEvent("intelligent_test_name", "click_back_pop");
            Utils.openMiNiNewZhiNeng();
            dialog.dismiss();
        });


        showDialogInCenter2(rootView, dialog, context, true);

        // Returned after show(), so the caller receives a dialog that is already visible.
        return dialog;
    }

    /**
     * Prompt on item_free6. The consult button logs under test_name_detail and closes. The close
     * icon closes and reports clickNegative only with a non-null listener.
     */
    public static void showChooseDialog6(Context context, String title, String imgUrl, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free6, null);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        tvNumber2.setOnClickListener(v -> {
            UserEventRepository.addUserClickEvent("test_name_detail", "click_back_pop");
            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.clickNegative();
            }
        });
        showDialogInCenter2(rootView, dialog, context, true);

    }

    /**
     * Like showChooseDialog5, a single-button item_free7 prompt that returns the shown dialog. Its
     * button logs under company_name and opens via Utils.openMiNiNewDaShi.
     */
    public static Dialog showChooseDialog7(Context context, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free7, null);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        tvNumber2.setOnClickListener(v -> {
            UserEventRepository.addUserClickEvent("company_name", "click_back_pop");
            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });


        showDialogInCenter2(rootView, dialog, context, true);

        return dialog;
    }

    /**
     * Prompt on item_free8 logging under company_test_name_result. The close button follows the
     * same listener-gated rule as showChooseDialog6.
     */
    public static void showChooseDialog8(Context context, String title, String imgUrl, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_free8, null);
        ImageView iv_header = rootView.findViewById(R.id.ivHeader);
        TextView tvNumber2 = rootView.findViewById(R.id.tvNumber2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        tvNumber2.setOnClickListener(v -> {
            UserEventRepository.addUserClickEvent("company_test_name_result", "click_back_pop");
            Utils.openMiNiNewDaShi();
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            if (listener != null) {
                dialog.dismiss();
                listener.clickNegative();
            }
        });
        showDialogInCenter2(rootView, dialog, context, true);

    }

    /**
     * Image-only pop-up on dialog_home that returns the shown dialog. Tapping the picture calls
     * the optional OnClickListener and then closes. The close icon just closes.
     */
    public static Dialog showHomeDialog(Context context, String title, String context_msg, String imgUrl, int number, OnClickListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_home, null);

        ImageView iv_pic = rootView.findViewById(R.id.iv_pic);
        // DiskCacheStrategy.ALL makes Glide keep both the downloaded and the resized image on
        // disk, so showing the same URL again can skip the network.
        Glide.with(context)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_pic);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        // The listener runs before dismiss, so it can still use the dialog or its context while
        // the dialog is on screen.
        iv_pic.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
            dialog.dismiss();
        });
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Cancelable, so back press also closes it without calling the listener.
        showDialogInCenter2(rootView, dialog, context, true);

        return dialog;
    }

    /**
     * Generic two-button confirm on common_dialog, sized by showDialogInCenter to 85% of screen
     * width and not cancelable. title, subTitle and getMsg fill the views directly. goMsg labels
     * the negative button, or hides it when empty.
     */
    public static void showCommonDialog(Context context, OnDialogListener listener, String title, String subTitle, String getMsg, String goMsg) {

        // Read-modify-write of a shared preference counter: a stored 2 becomes 3. showZj bumps the
        // same isShow key, so the counter covers both dialogs.
        SpUtil.getInstance().putInt("isShow", SpUtil.getInstance().getInt("isShow") + 1);
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
        TextView tvNegative = rootView.findViewById(R.id.tvNegative);
        TextView tvPositive = rootView.findViewById(R.id.tvPositive);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        TextView tvSubTitle = rootView.findViewById(R.id.tvSubTitle);
        // A null or empty goMsg removes the negative button from layout (GONE), leaving a single
        // positive action.
        if (TextUtils.isEmpty(goMsg)) {
            tvNegative.setVisibility(View.GONE);
        } else {
            tvNegative.setVisibility(View.VISIBLE);
            tvNegative.setText(goMsg);
        }
        tvPositive.setText(getMsg);
        tvSubTitle.setText(subTitle);
        tvTitle.setText(title);
        // Both buttons act only with a non-null listener. Because back press is also disabled, a
        // caller must pass a listener for the dialog to be closable.
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback fires before dismiss, so a listener that opens another dialog does
                // so while this one is still showing.
                if (listener != null) {
                    listener.clickNegative();
                    dialog.dismiss();
                }
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickPositive();
                    dialog.dismiss();
                }
            }
        });
        // showDialogInCenter gives 85% of screen width, e.g. 918 px on a 1080 px-wide display.
        showDialogInCenter(rootView, dialog, context, false);
    }

    /**
     * Result dialog on dialog_zj with two modes chosen by type. Type 1 shows the tvNo view with a
     * next icon that only closes. Any other type shows name and makes the button close and open
     * RewardRecordActivity. It increments the same isShow counter as showCommonDialog.
     */
    public static void showZj(Context context, int type, String name) {

        SpUtil.getInstance().putInt("isShow", SpUtil.getInstance().getInt("isShow") + 1);
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_zj, null);
        ImageView ivName = rootView.findViewById(R.id.ivName);
        ImageView ivGo = rootView.findViewById(R.id.ivGo);
        TextView tvName = rootView.findViewById(R.id.tvName);
        TextView tvNo = rootView.findViewById(R.id.tvNo);
        // Only exactly 1 selects the first mode; 0, 2 or any other value takes the else branch.
        if (type == 1) {
            tvNo.setVisibility(View.VISIBLE);
            ivName.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            // Replaces the button's background with the ic_next mipmap in this mode only. The
            // other mode keeps the layout's own background.
            ivGo.setBackground(context.getResources().getDrawable(R.mipmap.ic_next));
            ivGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            tvName.setText(name);
            tvNo.setVisibility(View.GONE);
            ivName.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            ivGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before starting the activity, so the dialog is gone when the new
                    // screen appears.
                    dialog.dismiss();
                    context.startActivity(new Intent(context, RewardRecordActivity.class));
                }
            });
        }

        // WRAP_CONTENT width and not cancelable, so the go button is the only exit in both modes.
        showDialogInCenter3(rootView, dialog, context, false);
    }

    /**
     * Share prompt stored in CommentDialog. Neither button dismisses; they only forward
     * clickPositive or clickNegative, so the listener or another holder of CommentDialog must
     * close it.
     */
    public static void showShareDialog(Context context, OnDialogListener listener) {

        CommentDialog = new Dialog(context);
        CommentDialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_share_qi, null);
        TextView tvShare = rootView.findViewById(R.id.tvShare);
        TextView tvNo = rootView.findViewById(R.id.tvNo);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickPositive();
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickNegative();
                }
            }
        });


        // 85% of screen width, not cancelable. With a null listener the dialog cannot be closed
        // from its own buttons.
        showDialogInCenterSmall6(rootView, CommentDialog, context, false);
    }

    /**
     * Prompt on dialog_zhuan stored in CommentDialog. iv1 reports clickPositive and then closes.
     * The close icon only closes when a listener was given.
     */
    public static void showZhuanStart(Context context, OnDialogListener listener) {

        CommentDialog = new Dialog(context);
        CommentDialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_zhuan, null);
        ImageView iv1 = rootView.findViewById(R.id.iv1);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss is inside the null check, so with no listener iv1 does nothing.
                if (listener != null) {
                    listener.clickPositive();
                    CommentDialog.dismiss();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    CommentDialog.dismiss();
                }
            }
        });


        // Cancelable, so back press also closes it without a callback.
        showDialogInCenter2(rootView, CommentDialog, context, true);
    }

    /**
     * Red-packet style prompt on dialog_red stored in CommentDialog. tvRed and tv1 both report
     * clickFunction(1), and tv2 reports clickNegative. Each closes only when a listener exists,
     * while the close icon always closes.
     */
    public static void showRed(Context context, OnDialogListener listener) {

        CommentDialog = new Dialog(context);
        CommentDialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_red, null);
        TextView tvRed = rootView.findViewById(R.id.tvRed);
        TextView tv1 = rootView.findViewById(R.id.tv1);
        TextView tv2 = rootView.findViewById(R.id.tv2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only handler here that dismisses regardless of the listener.
                CommentDialog.dismiss();
            }
        });
        // Same action as tv1 below: both send clickFunction with 1, so the listener cannot tell
        // the two apart.
        tvRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickFunction(1);
                    CommentDialog.dismiss();
                }
            }
        });
        tv1.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickFunction(1);
                CommentDialog.dismiss();
            }
        });
        // The secondary action reports clickNegative, not clickFunction.
        tv2.setOnClickListener(view -> {
            if (listener != null) {
                listener.clickNegative();
                CommentDialog.dismiss();
            }
        });
        // WRAP_CONTENT width, not cancelable.
        showDialogInCenter3(rootView, CommentDialog, context, false);
    }

    /**
     * SMS-code login form on dialog_login2, tied to MainActivity because it calls
     * MainActivity.toLogin. Requesting a code sends the SMS request and starts a 60-second
     * countdown thread that dismissing the dialog interrupts. Submitting validates both fields and
     * closes only when the login callback reports clickPositive.
     */
    public static void showLogin(MainActivity context) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_login2, null);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        TextView tvGo = rootView.findViewById(R.id.tvGo);
        TextView tv_get_verification_code = rootView.findViewById(R.id.tv_get_verification_code);

        EditText etPhone = rootView.findViewById(R.id.etPhone);
        EditText etPass = rootView.findViewById(R.id.etPass);
        // One-element array so the click lambda can store the countdown thread and the dismiss
        // listener can read it; a plain local variable would have to be effectively final.
        Thread[] timer = new Thread[1];

        tv_get_verification_code.setOnClickListener(editView -> {
            // Accepts only a trimmed phone string of exactly 11 characters. A 10- or 12-character
            // entry is rejected with a toast, and the characters themselves are not checked.
            if (TextUtils.isEmpty(etPhone.getText().toString().trim()) || etPhone.getText().toString().trim().length() != 11) {
                Toasts.show(context, "请输入正确的手机号码");
                return;
            }
            // The SMS request and the countdown start together. The timer does not wait for the
            // server reply, so the button is locked for 60 s even if sending fails.
            getSendSms(context, etPhone.getText().toString().trim());

            timer[0] = startTimer(context, tv_get_verification_code);
        });
        // Interrupting the thread ends it during its sleep, so no runOnUiThread updates are posted
        // to views of a dialog that is gone.
        dialog.setOnDismissListener(dialogInterface -> {
            if (timer[0] != null) {
                timer[0].interrupt();
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the phone check from the code button because the user may edit the field
                // after requesting a code.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim()) || etPhone.getText().toString().trim().length() != 11) {
                    Toasts.show(context, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(etPass.getText().toString().trim())) {
                    Toasts.show(context, "请输入验证码");
                    return;
                }
                // toLogin receives code first, then phone. Only clickPositive closes the form; the
                // other two callbacks are empty, so a failed login leaves the form open for
                // another try.
                context.toLogin(etPass.getText().toString().trim(), etPhone.getText().toString().trim(), new MainActivity.OnLoginListener() {
                    @Override
                    public void clickPositive() {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickFunction(int number) {

                    }

                    @Override
                    public void clickNegative() {

                    }
                });

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // WRAP_CONTENT width and not cancelable; the close icon is the only way out besides a
        // successful login.
        showDialogInCenter3(rootView, dialog, context, false);
    }

    /**
     * Locks smsCodeTv and counts down on a new background thread. It shows "60s" at once, then
     * posts one update per second through runOnUiThread, because views may only be touched on the
     * UI thread. The returned Thread lets the caller stop it.
     */
    private static Thread startTimer(Activity context, TextView smsCodeTv) {
        smsCodeTv.setTextColor(Color.parseColor("#ffffff"));
        smsCodeTv.setText("60s");
        // Disabling the view stops further taps from starting a second countdown until the last
        // tick re-enables it.
        smsCodeTv.setEnabled(false);
        Thread timerThread = new Thread() {
            @Override
            public void run() {
                // Sixty iterations: after the first 1 s sleep it shows 59, and so on, until after
                // about 60 s it shows 0, which restores the label and re-enables the view.
                for (int i = 59; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Copied into a local because the anonymous Runnable can only capture an
                    // effectively final value, and i keeps changing.
                    int second = i;
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            // Only the final tick (0) reaches this branch; every earlier tick
                            // shows the remaining seconds.
                            if (second <= 0) {
                                smsCodeTv.setTextColor(Color.parseColor("#ffffff"));
                                smsCodeTv.setText("获取验证码");
                                smsCodeTv.setEnabled(true);
                            } else {
                                smsCodeTv.setTextColor(Color.parseColor("#ffffff"));
                                smsCodeTv.setText(second + "s后可重发");
                            }
                        }
                    });
                }
            }
        };
        timerThread.start();
        return timerThread;
    }

    /**
     * Posts the phone number to the sendSms endpoint as JSON and reports only problems to the
     * user. On network failure or a non-200 code it toasts on the UI thread; an unparsable reply
     * is silently ignored.
     */
    private static void getSendSms(Activity context, String phone) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("phone", phone);
        map.put("accessKey", "YOUR_ACCESS_KEY");
        map.put("productCode", "haomingzi");
        // Gson serializes the map to a JSON object with the phone, accessKey and productCode keys.
        String paramStr = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.backend.example/common/sendSms")
                .addHeader("content-type", "application/json;charset=utf-8")
                .post(requestBody)
                .build();
        // Builds a new OkHttpClient on each call, with 10 s connect, read and write timeouts and
        // the socket factory and hostname verifier from SSLSocketClient.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // enqueue runs the call asynchronously. OkHttp invokes these callbacks on a worker thread,
        // which is why every toast below goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                context.runOnUiThread(() -> Toasts.show(context, "网络异常，请稍后重试"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory; an OkHttp response body can be read
                // only once.
                String responseStr = response.body().string();
                //获得返回体
                LogUtil.e("onResponse,{}", "短信的接口：" + responseStr);
                // A null parse result returns without any toast, so the user sees nothing beyond
                // the running countdown.
                SendSmsBean sendSmsBean = SendSmsBean.parse(responseStr);
                if (sendSmsBean == null) {
                    return;
                }
                // Success is decided by the numeric code 200 and only logged. Any other code shows
                // the server's message in a long toast.
                if (sendSmsBean.getCode() == 200) {
                    LogUtil.e("LoginOneKeyActivity", "请求成功");
                } else {
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context, sendSmsBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Newcomer-coupon dialog on dialog_firstred stored in CommentDialog. It fills description,
     * discount and threshold from newCoupon.data, which must be non-null because it is read at
     * once. The get button reports clickPositive and closes (only with a listener); close always
     * closes.
     */
    public static void showFirstRed(Context context, NewCoupon newCoupon, OnDialogListener listener) {

        CommentDialog = new Dialog(context);
        CommentDialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_firstred, null);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        ImageView ivGet = rootView.findViewById(R.id.ivGet);
        TextView tvPrice = rootView.findViewById(R.id.tvPrice);
        TextView tvMan = rootView.findViewById(R.id.tvMan);
        TextView tvDesc = rootView.findViewById(R.id.tvDesc);
        tvDesc.setText(newCoupon.data.newcomerDesc);
        // Amounts go through StaticFunctions.fen2yuan before display. The threshold line wraps the
        // same conversion between fixed prefix and suffix text.
        tvPrice.setText(StaticFunctions.fen2yuan(newCoupon.data.couponLessAmt));
        tvMan.setText("满" + StaticFunctions.fen2yuan(newCoupon.data.couponFullAmt) + "元可用");
        ivGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickPositive();
                    CommentDialog.dismiss();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDialog.dismiss();

            }
        });

        // WRAP_CONTENT width, not cancelable.
        showDialogInCenter3(rootView, CommentDialog, context, false);
    }

    /**
     * Same two-button share prompt as showShareDialog but on dialog_share_ce. Neither button
     * dismisses, so closing falls to the listener or CommentDialog.
     */
    public static void showShareDialog2(Context context, OnDialogListener listener) {

        CommentDialog = new Dialog(context);
        CommentDialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_share_ce, null);
        TextView tvShare = rootView.findViewById(R.id.tvShare);
        TextView tvNo = rootView.findViewById(R.id.tvNo);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickPositive();
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickNegative();
                }
            }
        });

        // 85% width, not cancelable.
        showDialogInCenterSmall6(rootView, CommentDialog, context, false);
    }

    /**
     * Prompt on dialog_wxfalse with price shown as given. The share button only reports
     * clickPositive and leaves the dialog open; tvNo closes it.
     */
    public static void showShareWxFalse(Context context, String price, OnDialogListener listener) {

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_wxfalse, null);
        TextView tvShare = rootView.findViewById(R.id.tvShare);
        TextView tvPrice = rootView.findViewById(R.id.tvPrice);
        TextView tvNo = rootView.findViewById(R.id.tvNo);
        tvPrice.setText(price);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickPositive();
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Fixed height from showDialogInCenterSmall3 (the pixel value for 175 via Utils.dip2px)
        // and 85% width, not cancelable.
        showDialogInCenterSmall3(rootView, dialog, context, false);
    }

    /**
     * New-coupon dialog showing moneyText in both amount views, e.g. "5" becomes "¥5元". Go opens
     * MyYhqActivity; both go and close report clickPositive and close. listener is called without
     * a null check, so callers must pass one.
     */
    public static void showNewCouponDialog(Context context, String moneyText, OnDialogListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_newcoupon, null);
        TextView tvMoney1 = rootView.findViewById(R.id.tvMoney1);
        TextView tvMoney2 = rootView.findViewById(R.id.tvMoney2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        RelativeLayout rlGo = rootView.findViewById(R.id.rlGo);
        tvMoney1.setText("¥" + moneyText + "元");
        tvMoney2.setText("¥" + moneyText + "元");
        rlGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the coupon list before notifying the listener and dismissing, so the
                // activity launch is queued even if the listener throws.
                context.startActivity(new Intent(context, MyYhqActivity.class));
                listener.clickPositive();
                dialog.dismiss();
            }
        });
        // Close also reports clickPositive, so the listener cannot tell a close from a go.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickPositive();
                dialog.dismiss();
            }
        });

        // 85% width, not cancelable, so these two buttons are the only exits.
        showDialogInCenterSmall4(rootView, dialog, context, false);
    }

    /**
     * Confirmation dialog on dialog_getcoupon with one button that toasts, opens MyYhqActivity and
     * closes. It is non-cancelable and has no callback.
     */
    public static void showGet(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_getcoupon, null);
        RelativeLayout rlGo = rootView.findViewById(R.id.rlGo);
        rlGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toasts.show(context, "领取成功！");
                context.startActivity(new Intent(context, MyYhqActivity.class));
                dialog.dismiss();
            }
        });
        showDialogInCenter2(rootView, dialog, context, false);
    }

    /**
     * Like showNewCouponDialog, but tvMoney2 shows content as given instead of the amount. Go
     * opens the coupon list; both buttons report clickPositive and close, and listener must be
     * non-null.
     */
    public static void showCommonCouponDialog(Context context, String moneyText, String content, OnDialogListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_commoncoupon, null);
        TextView tvMoney1 = rootView.findViewById(R.id.tvMoney1);
        TextView tvMoney2 = rootView.findViewById(R.id.tvMoney2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        RelativeLayout rlGo = rootView.findViewById(R.id.rlGo);
        tvMoney1.setText("¥" + moneyText + "元");
        tvMoney2.setText(content);
        rlGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, MyYhqActivity.class));
                listener.clickPositive();
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickPositive();
                dialog.dismiss();
            }
        });

        showDialogInCenterSmall4(rootView, dialog, context, false);
    }

    /**
     * Shows a WebView that loads showId directly as its URL. The close icon reports clickPositive
     * and closes; listener must be non-null.
     */
    public static void showWebDialog(Context context, String showId, OnDialogListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_web, null);
        WebView webView = rootView.findViewById(R.id.webView);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        webView.loadUrl(showId);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickPositive();
                dialog.dismiss();
            }
        });
        showDialogInCenterSmall4(rootView, dialog, context, false);
    }

    /**
     * Coupon offer on dialog_masterhome_coupon with the amount as "¥" + moneyText + "元". Go
     * reports clickPositive first, then either sends a logged-out user to LoginActivity or opens
     * getCouponActivity with activityId and showId. Close reports clickPositive and closes.
     */
    public static void showMasterHomeCouponDialog(Context context, String moneyText, String activityId, String url, String showId, OnDialogListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_masterhome_coupon, null);
        TextView tvMoney1 = rootView.findViewById(R.id.tvMoney1);
        TextView tvMoney2 = rootView.findViewById(R.id.tvMoney2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        RelativeLayout rlGo = rootView.findViewById(R.id.rlGo);
        tvMoney1.setText("¥" + moneyText + "元");
        rlGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickPositive();
                // An empty or missing stored token counts as logged out: the dialog opens
                // LoginActivity, closes and skips the coupon screen.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    dialog.dismiss();
                    return;
                }
                Intent intent = new Intent(context, getCouponActivity.class);
                intent.putExtra("activityId", activityId);
                // The extra key is lowercase showid, while the activity id uses camelCase
                // activityId; the receiving activity must read these exact keys.
                intent.putExtra("showid", showId);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickPositive();
                dialog.dismiss();
            }
        });

        showDialogInCenterSmall4(rootView, dialog, context, false);
    }

    /**
     * Same login-gated flow as showMasterHomeCouponDialog on dialog_homecoupon, with the amount
     * written only into tvMoney2.
     */
    public static void showHomeCouponDialog(Context context, String moneyText, String activityId, String url, String showId, OnDialogListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_homecoupon, null);
        TextView tvMoney2 = rootView.findViewById(R.id.tvMoney2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        RelativeLayout rlGo = rootView.findViewById(R.id.rlGo);
        tvMoney2.setText("¥" + moneyText + "元");
        rlGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickPositive();
                // Token checked at click time, so a user who logs in while the dialog is open goes
                // straight to getCouponActivity.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    dialog.dismiss();
                    return;
                }
                Intent intent = new Intent(context, getCouponActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("showid", showId);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickPositive();
                dialog.dismiss();

            }
        });

        showDialogInCenterSmall4(rootView, dialog, context, false);
    }

    /**
     * Prompt on dialog_homeoldtonew. Go closes and then reports clickPositive (only with a
     * listener); close just closes. It is sized by showDialogInCenter65 to 70% of screen width.
     */
    public static void showOldToNewDialog(Context context, OnDialogListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_homeoldtonew, null);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        ImageView ivGo = rootView.findViewById(R.id.ivGo);
        ivGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Dismisses before the callback, the reverse of most handlers here, so the
                    // listener runs with the dialog already closing.
                    dialog.dismiss();
                    listener.clickPositive();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        showDialogInCenter65(rootView, dialog, context, false);
    }

    /**
     * Coupon dialog on dialog_mastercoupon with fixed header text and the amount as "¥" +
     * moneyText + "元". Go opens getCouponActivity with a masterId extra; close just closes.
     */
    public static void showMasterCouponDialog(Context context, String moneyText) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_mastercoupon, null);
        TextView tvMoney1 = rootView.findViewById(R.id.tvMoney1);
        TextView tvMoney2 = rootView.findViewById(R.id.tvMoney2);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        RelativeLayout rlGo = rootView.findViewById(R.id.rlGo);
        tvMoney1.setText("- 张大师手工起名优惠劵 -");
        tvMoney2.setText("¥" + moneyText + "元");
        rlGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, getCouponActivity.class);
                // The masterId value is read from the stored greatId preference when the button is
                // tapped, not when the dialog is shown.
                intent.putExtra("masterId", SpUtil.getInstance().getString("greatId"));
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        showDialogInCenterSmall4(rootView, dialog, context, false);
    }

    /**
     * Payment sheet for a pending personal-name order. It first rejects an expired order with a
     * toast. Otherwise it posts subsId and orderType to getToPaidOrderInfo to fill the views,
     * counts down to expiry in the static timer and offers two pay buttons that hand the order to
     * editOrder and close.
     */
    public static void showPayDialog(MyOrderActivity context, newOrderBean.DataBean dataBean, OnDialogListener listener) {

        long time = System.currentTimeMillis();
        // testString2Date returns 0 for an unparsable exprireTime, so that case takes this branch
        // as already expired and the sheet never opens.
        long time2 = testString2Date(dataBean.exprireTime);
        if (time2 < time) {
            Toast.makeText(context, "已超出支付时间，请重新下单", Toast.LENGTH_SHORT).show();
            return;
        }

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_topay, null);
        TextView tvToPay = rootView.findViewById(R.id.tvToPay);
        TextView tvSurName = rootView.findViewById(R.id.tvSurName);
        TextView tvSex = rootView.findViewById(R.id.tvSex);
        TextView tvTime = rootView.findViewById(R.id.tvTime);
        TextView tvLocation = rootView.findViewById(R.id.tvLocation);
        TextView tvTaoCan = rootView.findViewById(R.id.tvTaoCan);
        TextView tvPrice = rootView.findViewById(R.id.tvPrice);
        TextView tvCreatTime = rootView.findViewById(R.id.tvCreatTime);
        ImageView ivPay1 = rootView.findViewById(R.id.ivPay1);
        ImageView ivPay2 = rootView.findViewById(R.id.ivPay2);

        // The request body carries only subsId and orderType from the list item; the other fields
        // shown come from the reply or from dataBean.
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("subsId", dataBean.subsId);
        map.put("orderType", dataBean.orderType);
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        // The stored token is added as a Bearer header at call time. An empty token still sends
        // the header with nothing after the prefix.
        final Request request = new Request.Builder()
                .url("https://api.backend.example/order/getToPaidOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is only logged: the sheet stays with its layout's default texts while
                // the countdown and pay buttons keep working.
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                //获得返回体
                LogUtil.e("onResponse,{}", "我的订单--全部的接口：" + responseStr);
                // optString turns a numeric code into text, so both 200 and "200" in the JSON
                // match below. A body that is not JSON leaves code null and skips the update.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    OrderDetailsBean orderDetailsBean = new Gson().fromJson(responseStr, OrderDetailsBean.class);
                    // data.result is parsed a second time by Gson into OrderDetailBeanOne, the
                    // bean that holds the name, gender and birth fields.
                    OrderDetailBeanOne orderDetailBeanOne = new Gson().fromJson(orderDetailsBean.data.result, OrderDetailBeanOne.class);
                    // Views may only be changed on the UI thread, and this callback runs on an
                    // OkHttp worker thread.
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            // Only orderType 1 reads testName; every other type reads surname.
                            // gender "1" shows 男 and any other value shows 女.
                            if (dataBean.orderType == 1) {
                                tvSurName.setText(orderDetailBeanOne.testName);
                                if (orderDetailBeanOne.gender.equals("1")) {
                                    tvSex.setText("男");
                                } else {
                                    tvSex.setText("女");
                                }
                                tvLocation.setText(orderDetailBeanOne.birthAddress);
                                tvTime.setText(orderDetailBeanOne.birthDate);
                                tvCreatTime.setText(orderDetailBeanOne.createTime);
                                tvPrice.setText("¥ " + StaticFunctions.fen2yuan(dataBean.realPayAmt));
                                tvTaoCan.setText(dataBean.name);
                            } else {
                                tvSurName.setText(orderDetailBeanOne.surname);
                                if (orderDetailBeanOne.gender.equals("1")) {
                                    tvSex.setText("男");
                                } else {
                                    tvSex.setText("女");
                                }
                                tvLocation.setText(orderDetailBeanOne.birthAddress);
                                tvTime.setText(orderDetailBeanOne.birthDate);
                                tvCreatTime.setText(orderDetailBeanOne.createTime);
                                tvPrice.setText("¥ " + StaticFunctions.fen2yuan(dataBean.realPayAmt));
                                tvTaoCan.setText(dataBean.name);
                            }
                        }
                    });

                }
            }
        });
        // Remaining time in ms, e.g. an expiry 15 minutes ahead gives 900000 ms, which is positive
        // because the check above passed.
        Long timesr = time2 - time;
        // Assigns the shared static field, replacing any earlier reference; timerCancel and
        // timerStart act on whichever pay sheet assigned it last.
        timer = new CountDownTimer(timesr, 1000) {

            @Override

            public void onTick(long millisUntilFinished) {

                // Refreshes about once a second, e.g. 899000 ms left shows 14:59 after the prefix,
                // using formatTime's minutes:seconds form.
                tvToPay.setText("待支付" + formatTime(millisUntilFinished));

            }

            @Override

            public void onFinish() {
                // Expiry closes the sheet, which also fires the dismiss listener below, then
                // toasts and sets 00:00 on the detached view.
                dialog.dismiss();
                Toast.makeText(context, "已超出支付时间，请重新下单", Toast.LENGTH_SHORT).show();
                tvToPay.setText("00:00");
            }

        };
        timer.start();//开始计时
        // Added after start so every way of closing (a pay button, back press or expiry) cancels
        // the countdown.
        dialog.setOnDismissListener(d -> timer.cancel());
        ivPay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes immediately after sending; the payment itself starts later from
                // editOrder's callback on MyOrderActivity.
                editOrder(context, dataBean.orderId, "ALIPAY", dataBean.couponId);
                dialog.dismiss();
            }
        });
        ivPay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editOrder(context, dataBean.orderId, "WECHAT", dataBean.couponId);
                dialog.dismiss();
            }
        });
        // 75% of screen width, e.g. 810 px on a 1080 px display, and cancelable.
        showDialogInCenter75(rootView, dialog, context, true);
    }

    /**
     * Payment sheet for an order whose details come back as an English-name result on
     * dialog_topay3. It has the same expiry check, countdown, request and pay buttons as
     * showPayDialog, with different fields filled.
     */
    public static void showPayDialog3(MyOrderActivity context, newOrderBean.DataBean dataBean, OnDialogListener listener) {

        long time = System.currentTimeMillis();
        long time2 = testString2Date(dataBean.exprireTime);
        if (time2 < time) {
            Toast.makeText(context, "已超出支付时间，请重新下单", Toast.LENGTH_SHORT).show();
            return;
        }

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_topay3, null);
        TextView tvToPay = rootView.findViewById(R.id.tvToPay);
        TextView tvSurName = rootView.findViewById(R.id.tvSurName);
        TextView tvSex = rootView.findViewById(R.id.tvSex);
        TextView tvXing = rootView.findViewById(R.id.tvXing);
        TextView tvSpecial = rootView.findViewById(R.id.tvSpecial);
        TextView tvTaoCan = rootView.findViewById(R.id.tvTaoCan);
        TextView tvPrice = rootView.findViewById(R.id.tvPrice);
        TextView tvCreatTime = rootView.findViewById(R.id.tvCreatTime);
        ImageView ivPay1 = rootView.findViewById(R.id.ivPay1);
        ImageView ivPay2 = rootView.findViewById(R.id.ivPay2);

        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("subsId", dataBean.subsId);
        map.put("orderType", dataBean.orderType);
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.backend.example/order/getToPaidOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                //获得返回体
                LogUtil.e("onResponse,{}", "英文名订单详情：" + responseStr);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    OrderDetailsBean orderDetailsBean = new Gson().fromJson(responseStr, OrderDetailsBean.class);
                    // The full reply is parsed again as EnglishDataFromOrderBean, and its
                    // data.result is then parsed into EnglishResultBean for the views.
                    EnglishDataFromOrderBean result = new Gson().fromJson(responseStr, EnglishDataFromOrderBean.class);
                    EnglishResultBean englishResultBean = new Gson().fromJson(result.data.result, EnglishResultBean.class);
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            tvSurName.setText(englishResultBean.chineseName);
                            // sex "1" shows 男; any other value shows 女.
                            if (englishResultBean.sex.equals("1")) {
                                tvSex.setText("男");
                            } else {
                                tvSex.setText("女");
                            }
                            tvXing.setText(englishResultBean.constellation);
                            tvSpecial.setText(englishResultBean.feature);
                            tvCreatTime.setText(englishResultBean.createTime);
                            tvPrice.setText("¥ " + StaticFunctions.fen2yuan(dataBean.realPayAmt));
                            tvTaoCan.setText(dataBean.name);
                        }
                    });

                }
            }
        });
        Long timesr = time2 - time;
        // Replaces the shared static timer just as showPayDialog does.
        timer = new CountDownTimer(timesr, 1000) {

            @Override

            public void onTick(long millisUntilFinished) {

                tvToPay.setText("待支付" + formatTime(millisUntilFinished));

            }

            @Override

            public void onFinish() {
                dialog.dismiss();
                Toast.makeText(context, "已超出支付时间，请重新下单", Toast.LENGTH_SHORT).show();
                tvToPay.setText("00:00");
            }

        };
        timer.start();//开始计时
        dialog.setOnDismissListener(d -> timer.cancel());
        ivPay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editOrder(context, dataBean.orderId, "ALIPAY", dataBean.couponId);
                dialog.dismiss();
            }
        });
        ivPay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editOrder(context, dataBean.orderId, "WECHAT", dataBean.couponId);
                dialog.dismiss();
            }
        });
        // Same 75% width and cancelable setting as showPayDialog.
        showDialogInCenter75(rootView, dialog, context, true);
    }


    /**
     * Payment sheet for company or shop naming orders on dialog_topay2. It has the same expiry
     * check, detail request, countdown and pay buttons as showPayDialog; location and type lines
     * come from OrderDetailBeanTwo.
     */
    public static void showPayDialog2(MyOrderActivity context, newOrderBean.DataBean newOrderBeans, OnDialogListener listener) {

        long time = System.currentTimeMillis();
        long time2 = testString2Date(newOrderBeans.exprireTime);
        if (time2 < time) {
            Toast.makeText(context, "已超出支付时间，请重新下单", Toast.LENGTH_SHORT).show();
            return;
        }

        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_topay2, null);

        TextView tvType = rootView.findViewById(R.id.tvType);
        TextView tvLocation = rootView.findViewById(R.id.tvLocation);
        TextView tvTaoCan = rootView.findViewById(R.id.tvTaoCan);
        TextView tvPrice = rootView.findViewById(R.id.tvPrice);
        TextView tvCreatTime = rootView.findViewById(R.id.tvCreatTime);
        TextView tvToPay = rootView.findViewById(R.id.tvToPay);
        ImageView ivPay1 = rootView.findViewById(R.id.ivPay1);
        ImageView ivPay2 = rootView.findViewById(R.id.ivPay2);

        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("subsId", newOrderBeans.subsId);
        map.put("orderType", newOrderBeans.orderType);
        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.backend.example/order/getToPaidOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                //获得返回体
                LogUtil.e("onResponse,{}", "我的订单--全部的接口：" + responseStr);
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("200".equals(code)) {
                    OrderDetailsBean orderDetailsBean = new Gson().fromJson(responseStr, OrderDetailsBean.class);
                    OrderDetailBeanOne orderDetailBeanOne = new Gson().fromJson(orderDetailsBean.data.result, OrderDetailBeanOne.class);
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            // orderType 4, 3 or 6 reads the company fields; every other type reads
                            // the shop fields. Package name, price and creation time come from the
                            // list item, not from the reply.
                            if (newOrderBeans.orderType == 4 || newOrderBeans.orderType == 3 || newOrderBeans.orderType == 6) {
                                OrderDetailBeanTwo orderDetailBeanTwo = new Gson().fromJson(orderDetailsBean.data.result, OrderDetailBeanTwo.class);
                                tvLocation.setText(orderDetailBeanTwo.companyLocation);
                                tvType.setText(orderDetailBeanTwo.companyLine);
                                tvTaoCan.setText(newOrderBeans.name);
                                tvPrice.setText("¥ " + StaticFunctions.fen2yuan(newOrderBeans.realPayAmt));
                                tvCreatTime.setText(newOrderBeans.createTime);
                            } else {
                                OrderDetailBeanTwo orderDetailBeanTwo = new Gson().fromJson(orderDetailsBean.data.result, OrderDetailBeanTwo.class);
                                tvLocation.setText(orderDetailBeanTwo.shopLocation);
                                tvType.setText(orderDetailBeanTwo.shopLine);
                                tvTaoCan.setText(newOrderBeans.name);
                                tvPrice.setText("¥ " + StaticFunctions.fen2yuan(newOrderBeans.realPayAmt));
                                tvCreatTime.setText(newOrderBeans.createTime);
                            }
                        }
                    });

                }
            }
        });
        Long timesr = time2 - time;
        // Replaces the shared static timer like the other pay sheets.
        timer = new CountDownTimer(timesr, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvToPay.setText("待支付" + formatTime(millisUntilFinished));
            }

            @Override

            public void onFinish() {
                dialog.dismiss();
                Toast.makeText(context, "已超出支付时间，请重新下单", Toast.LENGTH_SHORT).show();
                tvToPay.setText("00:00");
            }

        };
        timer.start();
        dialog.setOnDismissListener(d -> timer.cancel());
        ivPay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editOrder(context, newOrderBeans.orderId, "ALIPAY", newOrderBeans.couponId);
                dialog.dismiss();
            }
        });
        ivPay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editOrder(context, newOrderBeans.orderId, "WECHAT", newOrderBeans.couponId);
                dialog.dismiss();
            }
        });
        // 75% width, cancelable.
        showDialogInCenter75(rootView, dialog, context, true);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds. Any
     * exception, including a string in another form, is printed and the method returns 0.
     */
    public static long testString2Date(String testTime) {
        long dateLong = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(testTime);
            dateLong = date.getTime();  // date类型转成long类型
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateLong;
    }

    /**
     * Posts only orderId to editOrderInfo. payWay and couponId are not sent; they are used in the
     * callback to choose how MyOrderActivity starts payment.
     */
    private static void editOrder(MyOrderActivity context, String orderId, String payWay, String couponId) {
        Map<String, Object> map = new HashMap<>(2);
        Gson gson = new Gson();
        map.put("orderId", orderId);

        String paramStr = gson.toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);
        final Request request = new Request.Builder()
                .url("https://api.backend.example/order/editOrderInfo")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                //获得返回体
                LogUtil.e("onResponse,{}", "创建订单：" + responseStr);
                String code = null;
                String message = null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // Both keys are read with opt methods, so missing keys become empty strings
                    // instead of throwing.
                    code = jsonObject.optString("code");
                    message = jsonObject.optString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On 200 the reply is parsed into ToPayBean, and its data.orderType decides which
                // MyOrderActivity payment method runs.
                if ("200".equals(code)) {
                    ToPayBean toPayBean = new Gson().fromJson(responseStr, ToPayBean.class);
                    // Types 0, 1, 3, 4 and 15 go to toPay with goodsId and subsId. A non-empty
                    // couponId adds the coupon and amt; otherwise the three-argument form is used.
                    if (toPayBean.data.orderType == 0 || toPayBean.data.orderType == 1 || toPayBean.data.orderType == 3 || toPayBean.data.orderType == 4 || toPayBean.data.orderType == 15) {
                        if (couponId != null && !TextUtils.isEmpty(couponId)) {
                            context.runOnUiThread(() -> context.toPay(payWay, toPayBean.data.goodsId, toPayBean.data.subsId, couponId, toPayBean.data.amt));
                        } else {
                            context.runOnUiThread(() -> context.toPay(payWay, toPayBean.data.goodsId, toPayBean.data.subsId));
                        }
                    } else if (toPayBean.data.orderType == 2 || toPayBean.data.orderType == 7 || toPayBean.data.orderType == 5 || toPayBean.data.orderType == 6 ||
                            toPayBean.data.orderType == 8 || toPayBean.data.orderType == 9 || toPayBean.data.orderType == 10 || toPayBean.data.orderType == 11 ||
                            toPayBean.data.orderType == 12 || toPayBean.data.orderType == 13 || toPayBean.data.orderType == 14) {
                        // Types 2 and 5 to 14 go to initiatePay, which also takes isUrgent,
                        // greatMasterId and childOrderList. A non-empty couponId is appended after
                        // amt. Any other orderType matches neither group and starts no payment.
                        if (couponId != null && !TextUtils.isEmpty(couponId)) {
                            context.runOnUiThread(() -> context.initiatePay(payWay, toPayBean.data.goodsId, toPayBean.data.subsId, toPayBean.data.isUrgent,
                                    toPayBean.data.greatMasterId, toPayBean.data.childOrderList, toPayBean.data.amt, couponId));
                        } else {
                            context.runOnUiThread(() -> context.initiatePay(payWay, toPayBean.data.goodsId, toPayBean.data.subsId, toPayBean.data.isUrgent,
                                    toPayBean.data.greatMasterId, toPayBean.data.childOrderList, toPayBean.data.amt));
                        }
                    }
                } else {
                    // Copied into an effectively final local so the Runnable can capture it;
                    // message is assigned inside the try above.
                    String finalMessage = message;
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            Toasts.show(context, finalMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * 毫秒转化为 分:秒，分钟不按小时取余
     */
    public static String formatTime(long ms) {
        // Truncates to whole seconds and keeps all minutes. Example: 3725000 ms gives 3725 s, that
        // is 62 minutes and 5 seconds, shown as 62:05.
        long totalSeconds = ms / 1000;
        int minute = (int) (totalSeconds / 60);
        int second = (int) (totalSeconds % 60);

        StringBuffer sb = new StringBuffer();
        // Pads each part below 10 with a leading zero, e.g. 125000 ms gives 02:05. Minutes of 100
        // or more print all digits.
        if (minute < 10) {
            if (second < 10) {
                sb.append("0" + minute + ":" + "0" + second);
            } else {
                sb.append("0" + minute + ":" + second);
            }
        } else {
            if (second < 10) {
                sb.append(minute + ":" + "0" + second);
            } else {
                sb.append(minute + ":" + second);
            }
        }
        return sb.toString();
    }

    /**
     * Turns milliseconds into an hours-minutes-seconds label. Example: 3725000 ms gives 3725 s, so
     * seconds 5, total minutes 62, hours 1 and minutes 2, and the result is 1时02分05秒. Anything
     * under 1000 ms returns 0秒.
     */
    public static String getTimeString(long duration) {
        if (duration < 1000) {
            return "0秒";
        } else {
            long seconds = duration / 1000;
            long allSecond = seconds;
            seconds = seconds % 60;
            long allMinute = allSecond / 60;
            long hours = 0, minutes;
            // Hours are split off only from 60 total minutes upward; below that, all minutes stay
            // in minutes and hours stays 0.
            if (allMinute >= 60) {
                hours = allMinute / 60;
                minutes = allMinute % 60;
            } else {
                minutes = allMinute;
            }

            // Seconds are always two digits, e.g. 5 becomes 05秒.
            String ms = seconds < 10 ? "0" + seconds + "秒" : seconds + "秒";
            String hs, ss;
            // With no hours, minutes are left unpadded (65000 ms gives 1分05秒). With hours, they
            // are padded to two digits so the label reads 1时02分.
            if (minutes < 10 && hours < 1) {//hours<1避免小时那里断层出现问题单独排出来在处理
                ss = minutes + "分";
            } else if (minutes < 10) {
                ss = "0" + minutes + "分";
            } else {
                ss = minutes + "分";
            }
            hs = hours < 10 ? hours + "时" : hours + "时";


            // The hour part is printed only when hours is non-zero.
            if (hours != 0) {
                return hs + ss + ms;
            } else {
                return ss + ms;
            }
        }
    }

    /**
     * Countdown of the most recently opened payment sheet, shared by all showPayDialog variants
     * and the two instance methods below.
     */
    public static CountDownTimer timer;

    /**
     * Requires a pay sheet to have assigned timer first; these are instance methods that act on
     * the static field.
     */
    public void timerCancel() {
        timer.cancel();

    }

    /**
     * Starting again restarts the countdown from the full duration it was built with, not from
     * where it stopped.
     */
    public void timerStart() {
        timer.start();

    }


    /**
     * QR-code dialog stored in CommentDialog. It displays a fixed image URL; tapping the code or
     * iv1 downloads the same image as a Bitmap, saves it with Utils.saveImageToGallery and then
     * calls Utils.getWechatApi. Close only reports clickNegative and does not dismiss.
     */
    public static void showYuErDialog(Context context, OnDialogListener listener) {

        CommentDialog = new Dialog(context);
        CommentDialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_yuer, null);
        ImageView ivCode = rootView.findViewById(R.id.ivCode);
        ImageView iv1 = rootView.findViewById(R.id.iv1);
        Glide.with(context)
                .load("https://images.backend.example/great_master/qrcode.jpg")//图片地址
                .into(ivCode);//你想展示图片的控件
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        // Only notifies the listener; the listener or the CommentDialog holder is expected to
        // close the dialog.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickNegative();
                }
            }
        });
        ivCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One-element array so the anonymous SimpleTarget can hand the Bitmap out, since
                // captured locals must be effectively final.
                final Bitmap[] bitmap = new Bitmap[1];
                // Requests the image again as a Bitmap rather than reading the displayed one;
                // Glide 3 delivers it to the SimpleTarget on the main thread, so toasts there are
                // allowed.
                Glide.with(context)
                        .load("https://images.backend.example/great_master/qrcode.jpg")
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // 在回调方法中，resource 参数就是获取到的 Bitmap 对象
                                bitmap[0] = resource;
                                if (resource != null) {
                                    Utils.saveImageToGallery(context, bitmap[0]);
                                    Utils.getWechatApi(context);
                                } else {
                                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        // Same save-and-open action as tapping the code, so both views behave identically.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Bitmap[] bitmap = new Bitmap[1];
                Glide.with(context)
                        .load("https://images.backend.example/great_master/qrcode.jpg")
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // 在回调方法中，resource 参数就是获取到的 Bitmap 对象
                                bitmap[0] = resource;
                                if (resource != null) {
                                    Utils.saveImageToGallery(context, bitmap[0]);
                                    Utils.getWechatApi(context);
                                } else {
                                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        // 85% width, not cancelable.
        showDialogInCenter(rootView, CommentDialog, context, false);
    }

    /**
     * QR-code dialog stored in CommentDialog with a 300 dp width. A long press on the code fetches
     * the image and offers a one-item save menu. tvGo copies a fixed text to the clipboard and
     * calls Utils.getWechatApi. tvOut only reports clickNegative.
     */
    public static void showBaZiDialog(Context context, OnDialogListener listener) {

        CommentDialog = new Dialog(context);
        CommentDialog.setCancelable(false);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_bazi, null);
        ImageView ivCode = rootView.findViewById(R.id.ivCode);
        Glide.with(context)
                .load("https://images.backend.example/great_master/qrcode.jpg")//图片地址
                .into(ivCode);//你想展示图片的控件
        // Single menu entry, so index 0 is the only choice the chooser below can return.
        String[] items = {"保存图片"};
        TextView tvGo = rootView.findViewById(R.id.tvGo);
        TextView tvOut = rootView.findViewById(R.id.tvOut);


        // The menu appears only after the bitmap arrives. This target has no load-failure handler,
        // so a failed download shows nothing.
        ivCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final Bitmap[] bitmap = new Bitmap[1];
                Glide.with(context)
                        .load("https://images.backend.example/great_master/qrcode.jpg")
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // 在回调方法中，resource 参数就是获取到的 Bitmap 对象
                                bitmap[0] = resource;
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The 'which' argument contains the index position
                                        // of the selected item
                                        if (which == 0) { // 选择了保存图片
                                            // Checked again because Glide may hand over a null
                                            // resource; in that case a failure toast is shown
                                            // instead of saving.
                                            if (bitmap[0] != null) {
                                                Utils.saveImageToGallery(context, bitmap[0]);
                                            } else {
                                                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                                builder.show();

                            }
                        });
                // Returning true consumes the long press so no ordinary click also fires on the
                // image.
                return true;

            }
        });

        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                //将内容放置到粘贴板
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", "示例公众号"));
                Toasts.show(context, "公众号名已复制成功");//同时弹出Toasts提示
                Utils.getWechatApi(context);
            }
        });
        tvOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not dismiss; closing is left to the listener or whoever holds
                // CommentDialog.
                if (listener != null) {
                    listener.clickNegative();
                }
            }
        });
        // Width is the pixel value Utils.dip2px gives for 300, independent of screen width.
        showDialogInCenterSmall(rootView, CommentDialog, context, false, Utils.dip2px(context, 300));
    }

    /**
     * 在屏幕底部显示对话框，宽度占满屏幕
     */
    public static void showDialogInBottom(View rootView, Dialog dialog, Context context, boolean cancelable) {
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content is added. This holds for every helper below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        // Overrides the setCancelable(false) each caller applied first, so this argument decides
        // back-press behaviour.
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full display width in pixels, with the window pinned to the bottom edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;// 设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Attributes are written back before show() so the size applies to the first layout.
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Centred window as wide as the screen (MATCH_PARENT), height fitted to content. Most choose
     * dialogs use this one.
     */
    public static void showDialogInCenter2(View rootView, Dialog dialog, Context context, boolean cancelable) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Centred window sized to the layout's own content in both directions.
     */
    public static void showDialogInCenter3(View rootView, Dialog dialog, Context context, boolean cancelable) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;// 设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Width is 75% of the display, truncated to int: 1080 px gives 810 px.
     */
    public static void showDialogInCenter75(View rootView, Dialog dialog, Context context, boolean cancelable) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75);// 设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Width is 70% of the display: 1080 px gives 756 px.
     */
    public static void showDialogInCenter65(View rootView, Dialog dialog, Context context, boolean cancelable) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);// 设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Caller supplies the exact width in pixels; height wraps content.
     */
    public static void showDialogInCenterSmall(View rootView, Dialog dialog, Context context, boolean cancelable, int width) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;// 设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * 85% width with a fixed height from Utils.dip2px(context, 380) instead of wrapping content.
     */
    public static void showDialogInCenterSmall2(View rootView, Dialog dialog, Context context, boolean cancelable) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);// 设置宽度
        layoutParams.height = Utils.dip2px(context, 380);
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * 85% width with wrapped height, e.g. 918 px wide on a 1080 px display.
     */
    public static void showDialogInCenterSmall6(View rootView, Dialog dialog, Context context, boolean cancelable) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);// 设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * 85% width with wrapped height; used by showCommonDialog and showYuErDialog.
     */
    public static void showDialogInCenter(View rootView, Dialog dialog, Context context, boolean cancelable) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);// 设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * 85% width with a fixed height from Utils.dip2px(context, 175).
     */
    public static void showDialogInCenterSmall3(View rootView, Dialog dialog, Context context, boolean cancelable) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);// 设置宽度
        layoutParams.height = Utils.dip2px(context, 175);
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * 85% width with wrapped height; used by the coupon and web dialogs.
     */
    public static void showDialogInCenterSmall4(View rootView, Dialog dialog, Context context, boolean cancelable) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);// 设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Callback for the two- or three-way dialogs. Dialogs call clickPositive for the main action,
     * clickNegative for close or decline, and clickFunction only from showRed, always with 1.
     */
    public interface OnDialogListener {
        public void clickPositive();

        public void clickFunction(int number);

        public void clickNegative();
    }

    /**
     * No-argument callback used by showChooseDialog and showHomeDialog, called before their
     * dialogs are dismissed.
     */
    public interface OnClickListener {
        public void onClick();


    }
}
