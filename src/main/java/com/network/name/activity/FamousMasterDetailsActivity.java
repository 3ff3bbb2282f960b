/*
 * Shows the details of one naming package. On creation it shows a blocking loading dialog and
 * posts a JSON request for the package whose id is stored in SpUtil. On a "200" response it parses
 * the body with Gson into FamousMasterDetailsBean and fills the text views and two grid lists from
 * the first data entry. The parsed bean is shared state: the confirm button reads it again to copy
 * package fields into SpUtil before opening FamousMasterFirstActivity, or opens LoginActivity when
 * no token is stored. The consult button builds a contact dialog whose QR image can be enlarged
 * and, after a storage permission request, saved to the gallery.
 */
package com.network.name.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.FamousMasterDetailsDimensionAdapter;
import com.network.name.adapter.FamousMasterDetailsTypeAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.FamousMasterDetailsBean;
import com.network.name.listeren.PermissionListener;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;
import com.network.name.util.StaticFunctions;
import com.network.name.util.Utils;
import com.network.name.view.MyDialog;
import com.network.name.view.XPermission;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

//大师起名套餐的详情页面
public class FamousMasterDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views looked up in initView; they must be bound before the network callback writes into
     * them, which holds because onCreate calls initView before starting the request.
     */
    private ImageView mIvFamousMasterDetailsBack,mIvFamousMasterDetailsConfirm,mIvFamousMasterDetailsConsultation;
    private TextView mTvFamousMasterDetailsContent,mTvFamousMasterDetailsNum,mTvFamousMasterDetailsPrice,
            mTvFamousMasterDetailsOldPrice,mTvFamousMasterDetailsName,mTvFamousMasterDetailsDays,mTvFamousMasterTitle;
    private RecyclerView mDirectionTypeRecyclerview,mDimensionRecyclerview;
    /**
     * Item lists built from the comma-separated type and scope strings of the response, each
     * handed to its adapter; both stay null until a load succeeds.
     */
    private List<String> famousMasterDetailsType = null;
    private List<String> famousMasterDetailsDimension = null;
    /**
     * Non-cancelable loading dialog built in onCreate, dismissed on success by the UI-thread
     * runnable, on failure through dismissAndToast, and again in onDestroy.
     */
    private AlertDialog mDialog;
    /**
     * Set only inside the success runnable; the confirm branch of onClick reads its first data
     * entry, so that path depends on a load having succeeded.
     */
    private FamousMasterDetailsBean mFamousMasterDetailsBean;
    private TextView tvNamePerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_master_details);

        // The loading dialog is created before initView and shown before the request is enqueued,
        // so it is on screen for the whole time the call is in flight and the callback always has
        // a dialog to dismiss.
        View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();
        initView();
        mDialog.show();

        getFamousMasterPackagesDetails();
    }

    /**
     * Binds every view field, marks the old price as struck through, toggles the promotion badge
     * and registers this activity as the click listener for the back, confirm and consult images,
     * whose ids onClick switches on.
     */
    private void initView() {
        tvNamePerson = findViewById(R.id.tvNamePerson);
        mIvFamousMasterDetailsBack = findViewById(R.id.iv_famous_master_details_back);
        mTvFamousMasterDetailsContent = findViewById(R.id.tv_famous_master_details_content);
        mDirectionTypeRecyclerview = findViewById(R.id.direction_type_recyclerview);
        mDimensionRecyclerview = findViewById(R.id.dimension_recyclerview);
        mTvFamousMasterDetailsNum = findViewById(R.id.tv_famous_master_details_num);
        mTvFamousMasterDetailsPrice = findViewById(R.id.tv_famous_master_details_price);
        mTvFamousMasterDetailsOldPrice = findViewById(R.id.tv_famous_master_details_oldprice);
        mIvFamousMasterDetailsConfirm = findViewById(R.id.iv_famous_master_details_confirm);
        mIvFamousMasterDetailsConsultation = findViewById(R.id.iv_famous_master_details_consultation);
        mTvFamousMasterDetailsName = findViewById(R.id.tv_famous_master_details_name);
        mTvFamousMasterDetailsDays = findViewById(R.id.tv_famous_master_details_days);
        mTvFamousMasterTitle = findViewById(R.id.tv_famous_master_title);

        TextView mTvFamousMasterDetailsOldPrice = findViewById(R.id.tv_famous_master_details_oldprice);
        // OR-ing the strike-through flag into the current paint flags keeps whatever flags the
        // paint already had, such as anti-aliasing.
        mTvFamousMasterDetailsOldPrice.getPaint().setFlags(mTvFamousMasterDetailsOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextView mBvBawuZhe = findViewById(R.id.bv_bawu_zhe);
        // The badge is shown only when the stored "promotionsStatus" string equals "1"; any other
        // value hides it with GONE, so it takes no layout space.
        if (SpUtil.getInstance().getString("promotionsStatus").equals("1")) {
            mBvBawuZhe.setVisibility(View.VISIBLE);
        } else {
            mBvBawuZhe.setVisibility(View.GONE);
        }

        mIvFamousMasterDetailsBack.setOnClickListener(this);
        mIvFamousMasterDetailsConfirm.setOnClickListener(this);
        mIvFamousMasterDetailsConsultation.setOnClickListener(this);
    }

    /**
     * Builds a JSON body from three fields and posts it with the stored token as a Bearer header.
     * The reply is handled on OkHttp's callback thread, which hands off to the UI thread only for
     * the view updates.
     */
    private void getFamousMasterPackagesDetails() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("packType", 2);
        map.put("sysType", 0);
        // The package id is read from SpUtil under the key "famoutMasterPackagesId", so it must
        // already be stored there when this screen starts.
        map.put("id", SpUtil.getInstance().getString("famoutMasterPackagesId"));
        String paramStr = new Gson().toJson(map);
        LogUtil.e("paramStr:{}", paramStr);
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramStr);

        Request request = new Request.Builder()
                .url("https://api.example/api/package/queryList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(reqBody)
                .build();
        // Each call builds its own client with 10-second connect, read and write timeouts; a
        // server that stalls past them ends in onFailure.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once and runs the callback on an OkHttp worker thread, which is why
        // the view work in onResponse is wrapped in runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("onFailure", e.getMessage());
                dismissAndToast(mDialog, "加载失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully into a final string once here, because an OkHttp body can
                // be consumed only once and the runnable below parses the same text again with
                // Gson.
                final String string = response.body().string();
                LogUtil.e("onResponse,{}", "大师起名--获取套餐参数的接口：" + string);
                String code = null;
                // JSONObject is used only to pull out "code"; optString returns an empty string
                // when the key is absent, which also falls to the failure branch.
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only code "200" fills the views and dismisses the loading dialog. Any other
                // code, a body that is not JSON (code stays null), or onFailure dismisses the
                // dialog and shows a message instead.
                if ("200".equals(code)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every field below comes from data.get(0); only the first entry of
                            // the returned list is shown.
                            mFamousMasterDetailsBean = new Gson().fromJson(string, FamousMasterDetailsBean.class);
                            mTvFamousMasterDetailsPrice.setText("¥" + " " + StaticFunctions.fen2yuan(mFamousMasterDetailsBean.getData().get(0).getAmt()));
                            // An original price of 0 hides the old-price view; otherwise it is
                            // formatted like the current price and made visible again.
                            if (mFamousMasterDetailsBean.getData().get(0).getOriPrice() == 0) {
                                mTvFamousMasterDetailsOldPrice.setVisibility(View.GONE);
                            } else {
                                mTvFamousMasterDetailsOldPrice.setText("¥" + " " + StaticFunctions.fen2yuan(mFamousMasterDetailsBean.getData().get(0).getOriPrice()));
                                mTvFamousMasterDetailsOldPrice.setVisibility(View.VISIBLE);
                            }
                            tvNamePerson.setText(mFamousMasterDetailsBean.getData().get(0).getNamePerson());
                            // The count goes through Html.fromHtml so the unit character after it,
                            // wrapped in three nested small tags, draws noticeably smaller than
                            // the number.
                            mTvFamousMasterDetailsNum.setText(Html.fromHtml(mFamousMasterDetailsBean.getData().get(0).getNamesNum() + "<small><small><small>个</small></small></small>"));
                            mTvFamousMasterDetailsContent.setText(mFamousMasterDetailsBean.getData().get(0).getNameExtension());
                            mTvFamousMasterDetailsDays.setText(mFamousMasterDetailsBean.getData().get(0).getNameDays() + "天");
                            mTvFamousMasterDetailsName.setText(mFamousMasterDetailsBean.getData().get(0).getName());
                            // The title keeps the package name up to its first "(" and appends a
                            // suffix; for a name "Gold(3 names)" the title becomes "Gold" followed
                            // by that suffix.
                            mTvFamousMasterTitle.setText(mFamousMasterDetailsBean.getData().get(0).getName().substring(0, mFamousMasterDetailsBean.getData().get(0).getName().indexOf("(")) + "套餐");

                            //方向类型
                            famousMasterDetailsType = new ArrayList<>();
                            // A type string "a,b,c" splits into three grid items; a string with no
                            // comma becomes a one-item list holding the whole string.
                            if (mFamousMasterDetailsBean.getData().get(0).getNameType().contains(",")) {
                                String[] famousMasterDetailsType2 = mFamousMasterDetailsBean.getData().get(0).getNameType().split(",");
                                for (int i = 0; i < famousMasterDetailsType2.length; i++) {
                                    famousMasterDetailsType.add(famousMasterDetailsType2[i]);
                                }
                            } else {
                                famousMasterDetailsType.add(mFamousMasterDetailsBean.getData().get(0).getNameType());
                            }
                            // With six columns, eight type items lay out as one full row of six
                            // and a second row of two.
                            mDirectionTypeRecyclerview.setLayoutManager(new GridLayoutManager(FamousMasterDetailsActivity.this, 6, GridLayoutManager.VERTICAL, false));
                            FamousMasterDetailsTypeAdapter mFamousMasterDetailsTypeAdapter = new FamousMasterDetailsTypeAdapter(FamousMasterDetailsActivity.this, famousMasterDetailsType);
                            mDirectionTypeRecyclerview.setAdapter(mFamousMasterDetailsTypeAdapter);


                            //方向维度
                            famousMasterDetailsDimension = new ArrayList<>();
                            // The scope string is split the same way as the type string, so "x,y"
                            // gives two items and "x" gives one.
                            if (mFamousMasterDetailsBean.getData().get(0).getNameScope().contains(",")) {
                                String[] famousMasterDetailsDimension2 = mFamousMasterDetailsBean.getData().get(0).getNameScope().split(",");
                                for (int i = 0; i < famousMasterDetailsDimension2.length; i++) {
                                    famousMasterDetailsDimension.add(famousMasterDetailsDimension2[i]);
                                }
                            } else {
                                famousMasterDetailsDimension.add(mFamousMasterDetailsBean.getData().get(0).getNameScope());
                            }
                            // The scope grid uses three columns, so seven items fill two rows and
                            // put one item on a third.
                            mDimensionRecyclerview.setLayoutManager(new GridLayoutManager(FamousMasterDetailsActivity.this, 3, GridLayoutManager.VERTICAL, false));
                            FamousMasterDetailsDimensionAdapter mFamousMasterDimensionAdapter = new FamousMasterDetailsDimensionAdapter(FamousMasterDetailsActivity.this, famousMasterDetailsDimension);
                            mDimensionRecyclerview.setAdapter(mFamousMasterDimensionAdapter);
                            // Dismissing last keeps the loading dialog up until every view and
                            // both adapters have been set.
                            mDialog.dismiss();
                        }
                    });
                } else {
                    dismissAndToast(mDialog, "加载失败，请稍后重试");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Switches on the id of the clicked view, matching the three listeners registered in
        // initView.
        switch (view.getId()) {
            //返回
            case R.id.iv_famous_master_details_back:
                finish();
                break;
            case R.id.iv_famous_master_details_confirm:

                // An empty stored token sends the user to LoginActivity, and nothing is copied
                // into SpUtil in that case.
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Stores the package name (the text before the first "("), the formatted
                    // price, name count, master name, day count and remarkExt in SpUtil, then
                    // opens FamousMasterFirstActivity with the extra "fromLin" set to "1".
                    SpUtil.getInstance().putString("famousMasterPackagesName", mFamousMasterDetailsBean.getData().get(0).getName().substring(0, mFamousMasterDetailsBean.getData().get(0).getName().indexOf("(")));
                    SpUtil.getInstance().putString("famousMasterPackagesPrice", StaticFunctions.fen2yuan(mFamousMasterDetailsBean.getData().get(0).getAmt()));
                    SpUtil.getInstance().putInt("famousMasterPackagesNamesNum", mFamousMasterDetailsBean.getData().get(0).getNamesNum());
                    //大师姓名
                    SpUtil.getInstance().putString("namePerson", mFamousMasterDetailsBean.getData().get(0).getNamePerson());
                    SpUtil.getInstance().putInt("famousMasterPackagesNameDays", mFamousMasterDetailsBean.getData().get(0).getNameDays());
                    SpUtil.getInstance().putString("famousMasterPackagesNameDays2", mFamousMasterDetailsBean.getData().get(0).remarkExt);
                    // The flags "fromLi" = "2" and "isOpen" = "1" are written before
                    // startActivity, so they are already stored when the next activity starts.
                    SpUtil.getInstance().putString("fromLi", "2");
                    SpUtil.getInstance().putString("isOpen", "1");
                    Intent intent = new Intent(this, FamousMasterFirstActivity.class);
                    intent.putExtra("fromLin","1");
                    startActivity(intent);
                }
                break;
                //咨询
            case R.id.iv_famous_master_details_consultation:
                showCustomerServiceDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Created on the first call and reused afterwards; each call still inflates a fresh content
     * view and installs it with setContentView.
     */
    private MyDialog mDialogCustomerService = null;
    /**
     * Loads the QR image from the stored URL and keeps a bitmap copy for saving. It wires the
     * enlarge and save gestures, shows the two contact strings with copy-on-tap, and sizes the
     * window to 380 dp high.
     */
    private void showCustomerServiceDialog() {
        View viewcustomerservice = View.inflate(this, R.layout.dialog_customer_service_masterli,null);
        if(mDialogCustomerService == null){
            mDialogCustomerService = new MyDialog(this,0,0,viewcustomerservice, R.style.dialog);
        }
        TextView customerserviceQQ = viewcustomerservice.findViewById(R.id.tv_customer_service_qq);
        TextView customerServiceWeixin = viewcustomerservice.findViewById(R.id.tv_customer_service_weixin);

        final ImageView ivMasterWechat = viewcustomerservice.findViewById(R.id.iv_masterwechat);


        final String[]items={"保存图片"};
        // One-element arrays let the anonymous listeners below read the menu items and write the
        // loaded bitmap, since captured locals must be effectively final.
        final Bitmap[]bitmap=new Bitmap[1];
        Glide.with(this).load(SpUtil.getInstance().getString("qrCodeUrl")).into(ivMasterWechat);
        // A second Glide request loads the same URL as a Bitmap into bitmap[0]; until it finishes,
        // the save option shows a failure toast instead of saving.
        Glide.with(this).load(SpUtil.getInstance().getString("qrCodeUrl")).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmap[0] =resource;}
        });

        // Tapping the small image opens a cancelable dialog with the same image at full size; a
        // long press on that image offers the same save flow as the small image.
        ivMasterWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View viewBigImage = View.inflate(FamousMasterDetailsActivity.this,R.layout.dialog_bigimage,null);
                ImageView bigImage = viewBigImage.findViewById(R.id.ivImage);
                Glide.with(FamousMasterDetailsActivity.this).load(SpUtil.getInstance().getString("qrCodeUrl")).into(bigImage);

                bigImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                            // Storage permissions are requested before the save menu appears; on
                            // denial onFiled shows a failure toast and no menu is shown.
                            new XPermission(FamousMasterDetailsActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .request(new PermissionListener() {
                                        @Override
                                        public void onSucceed() {

                                            AlertDialog.Builder builder=new AlertDialog.Builder(FamousMasterDetailsActivity.this);
                                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Index 0 is the only entry in items, the save
                                                    // action.
                                                    if(i==0){
                                                        if(bitmap[0]!=null){
                                                            Utils.saveImageToGallery(FamousMasterDetailsActivity.this, bitmap[0]);}
                                                        else {
                                                            Toast.makeText(FamousMasterDetailsActivity.this,"保存失败",Toast.LENGTH_SHORT).show();}
                                                    }
                                                }
                                            });
                                            builder.show();
                                        }

                                        @Override
                                        public void onFiled() {
                                            Toast.makeText(FamousMasterDetailsActivity.this,"保存失败！",Toast.LENGTH_SHORT).show();
                                        }
                                    });

                        // Returning true consumes the long press, so it is not also handled as a
                        // click.
                        return true;
                    }
                });

                AlertDialog dialog = new AlertDialog.Builder(FamousMasterDetailsActivity.this,AlertDialog.THEME_HOLO_LIGHT).setView(viewBigImage).setCancelable(true).create();
                dialog.show();
            }
        });

        // Long-pressing the small image goes straight to the permission request and save menu,
        // without the enlarged view.
        ivMasterWechat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                new XPermission(FamousMasterDetailsActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new PermissionListener() {
                            @Override
                            public void onSucceed() {

                                AlertDialog.Builder builder=new AlertDialog.Builder(FamousMasterDetailsActivity.this);
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if(i==0){
                                            if(bitmap[0]!=null){
                                                Utils.saveImageToGallery(FamousMasterDetailsActivity.this, bitmap[0]);}
                                            else {
                                                Toast.makeText(FamousMasterDetailsActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }
                                });
                                builder.show();
                            }

                            @Override
                            public void onFiled() {
                                Toast.makeText(FamousMasterDetailsActivity.this,"保存失败！",Toast.LENGTH_SHORT).show();
                            }
                        });

                return true;
            }
        });

        // Each contact text is a label plus the value stored under "CustomerServiceQq" or
        // "CustomerServiceWeixin"; tapping it copies the bare stored value, without the label, to
        // the clipboard.
        customerserviceQQ.setText("客服QQ:"+ SpUtil.getInstance().getString("CustomerServiceQq"));
        customerServiceWeixin.setText("客服微信:"+ SpUtil.getInstance().getString("CustomerServiceWeixin"));
        customerserviceQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                copy.setText(SpUtil.getInstance().getString("CustomerServiceQq"));
                Toast.makeText(FamousMasterDetailsActivity.this,"客服号已复制到粘贴板，请前往使用",Toast.LENGTH_SHORT).show();
            }
        });

        customerServiceWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                copy.setText(SpUtil.getInstance().getString("CustomerServiceWeixin"));
                Toast.makeText(FamousMasterDetailsActivity.this,"客服号已复制到粘贴板，请前往使用",Toast.LENGTH_SHORT).show();
            }
        });

        mDialogCustomerService.setContentView(viewcustomerservice);
        mDialogCustomerService.setCanceledOnTouchOutside(true);//外部点击取消
        // The window height is set in pixels from 380 dp after setContentView and before show, so
        // the dialog opens at that height.
        WindowManager.LayoutParams lp = mDialogCustomerService.getWindow().getAttributes();
        lp.height = dp2px(380);
        mDialogCustomerService.getWindow().setAttributes(lp);
        mDialogCustomerService.show();
    }
    /**
     * Converts dp to pixels by multiplying by the display density and truncating; 380 dp at
     * density 2.75 gives 1045 px, and 3 dp at 1.5 gives 4 px from 4.5.
     */
    private int dp2px(int dp) {
        float density =  this.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing both dialogs here keeps them from outliving the activity's window, which
        // Android reports as a leaked window.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if(mDialogCustomerService!=null){
            mDialogCustomerService.dismiss();
        }

    }


}
