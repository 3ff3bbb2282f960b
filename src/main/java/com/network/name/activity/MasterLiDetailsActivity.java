/*
 * Shows the details of one selected package, taking every value from intent extras, and branches
 * on the "fromLi" extra. With "1" it shows the paid layout, built from a package JSON that
 * supplies a gift list and an HTML description. Otherwise it shows the other layout, with grids of
 * check names and dimensions split from comma-separated strings. Both branches fill the same
 * price, title and count views. The confirm button writes the package values into SpUtil storage
 * and opens FamousMasterFirstActivity, while the consultation button opens a customer-service
 * dialog whose QR image, QQ and WeChat values are also read from SpUtil storage.
 */
package com.network.name.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.FamousMasterDetailsDimensionAdapter;
import com.network.name.adapter.FamousMasterDetailsTypeAdapter;
import com.network.name.adapter.MasterLiGiftAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.PackageBean;
import com.network.name.listeren.PermissionListener;
import com.network.name.util.SpUtil;
import com.network.name.util.Utils;
import com.network.name.view.MyDialog;
import com.network.name.view.XPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 付费版活动届面
 */
public class MasterLiDetailsActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_famous_master_details_back, iv_famous_master_details_consultation;
    private ImageView iv_famous_master_details_confirm;
    private RecyclerView dimension_recyclerview, direction_type_recyclerview;
    /**
     * Filled only in the non-paid branch of initView; in the paid branch both lists stay null.
     */
    private List<String> famousMasterDetailsType = null;
    private List<String> famousMasterDetailsDimension = null;
    private TextView tv_famous_master_details_price, tv_famous_master_details_num,tv_famous_master_title;
    /**
     * Package JSON, parsed into a PackageBean only when fromLi is "1".
     */
    private String packageInfo;
    /**
     * Count shown in the num view and stored as famousMasterPackagesNamesNum; it is 0 when the
     * extra is absent.
     */
    private int num;
    private ImageView ivRecommend, ivLiWords;//付费版按钮
    private LinearLayout llRecommend, llLi, llOther;
    private RecyclerView rv_zhizun;
    private TextView tvBiaozhun;
    private MasterLiGiftAdapter adapter;
    private AlertDialog mDialog;
    private String nameType;//校验名
    private String nameDays2;//日期选项
    private String nameScope;//维度
    private String price;
    private String name; // 套餐名
    private String namePerson; // 姓氏
    private String extension;
    private int nameDays; // 测算天数
    private int urgentShow;
    private TextView tvNamePerson;
    /**
     * Created on the first call to showCustomerServiceDialog and reused by later calls; dismissed
     * in onDestroy.
     */
    private MyDialog mDialogCustomerService = null;//客服弹窗


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);




        setContentView(R.layout.activity_masterli_details);


        // Int extras default to 0 when absent, but String extras become null. name is trimmed in
        // both branches and nameType and nameScope in the non-paid one, so the caller must supply
        // them for the branch in use.
        packageInfo = getIntent().getStringExtra("packageInfo"); // 话术Json
        num = getIntent().getIntExtra("num",0); // 数量
        nameType = getIntent().getStringExtra("nameType"); // 校验名
        nameDays2 = getIntent().getStringExtra("nameDays2"); // 日期选项
        nameScope = getIntent().getStringExtra("nameScope"); // 维度
        urgentShow = getIntent().getIntExtra("urgentShow",0); // urgentShow
        price = getIntent().getStringExtra("price"); // 套餐价格
        name = getIntent().getStringExtra("name"); // 套餐名
        namePerson = getIntent().getStringExtra("namePerson"); // 姓氏
        extension = getIntent().getStringExtra("extension"); // 拓展名字
        nameDays = getIntent().getIntExtra("nameDays",0); // 测算天数

        /** 吐司提示 */
        View view = View.inflate(this, R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(false).create();

        // initView must run first because initData writes into the views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        // The "fromLi" extra must be present, because equals is called on it directly here and in
        // initData. Only the non-paid branch builds the two grids.
        if (!getIntent().getStringExtra("fromLi").equals("1")) { // 非付费版
            dimension_recyclerview = (RecyclerView) findViewById(R.id.dimension_recyclerview);
            direction_type_recyclerview = (RecyclerView) findViewById(R.id.direction_type_recyclerview);

            // The dimension grid is three columns wide no matter how many dimensions there are.
            dimension_recyclerview.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

            famousMasterDetailsType = new ArrayList<>();
            // Several comma-separated check names give a six-column grid and a single name gives
            // three. For example "A, B" becomes ["A", "B"] in six columns, while "A" becomes ["A"]
            // in three.
            if (nameType.contains(",")) {
                String[] split = nameType.split(",");
                for (int i = 0; i < split.length; i++) {
                    famousMasterDetailsType.add(split[i].trim());
                    direction_type_recyclerview.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));

                }

            } else {
                famousMasterDetailsType.add(nameType.trim());
                direction_type_recyclerview.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

            }

            FamousMasterDetailsTypeAdapter detailsTypeAdapter = new FamousMasterDetailsTypeAdapter(this, famousMasterDetailsType);
            direction_type_recyclerview.setAdapter(detailsTypeAdapter);


            famousMasterDetailsDimension = new ArrayList<>();
            // Same split-and-trim rule for dimensions, e.g. "x , y" gives ["x", "y"]; a string
            // without a comma gives a one-item list.
            if (nameScope.contains(",")) {
                String[] split = nameScope.split(",");
                for (int i = 0; i < split.length; i++) {
                    famousMasterDetailsDimension.add(split[i].trim());
                }
            } else {
                famousMasterDetailsDimension.add(nameScope.trim());
            }

            FamousMasterDetailsDimensionAdapter detailsDimensionAdapter = new FamousMasterDetailsDimensionAdapter(this, famousMasterDetailsDimension);
            dimension_recyclerview.setAdapter(detailsDimensionAdapter);

        }

        // These views are looked up whatever fromLi is, because initData toggles and fills them in
        // both branches.
        tvNamePerson = findViewById(R.id.tvNamePerson);
        tvNamePerson.setText(namePerson);
        ivLiWords = findViewById(R.id.ivLiWords); // 付费版按钮
        llOther = findViewById(R.id.llOther); // 非付费版内容
        llLi = findViewById(R.id.llLi); // 付费版内容
        iv_famous_master_details_back = findViewById(R.id.iv_famous_master_details_back);

        ivRecommend = findViewById(R.id.ivRecommend);
        llRecommend = findViewById(R.id.llRecommend);
        rv_zhizun = findViewById(R.id.rvGift);
        // The gift list is a single vertical column; its adapter is set only in the paid branch of
        // initData.
        rv_zhizun.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        tvBiaozhun = findViewById(R.id.tvBiaozhun);

        iv_famous_master_details_confirm = (ImageView) findViewById(R.id.iv_famous_master_details_confirm);
        iv_famous_master_details_consultation = (ImageView) findViewById(R.id.iv_famous_master_details_consultation);

        tv_famous_master_details_price = (TextView) findViewById(R.id.tv_famous_master_details_price);
        tv_famous_master_details_num = (TextView) findViewById(R.id.tv_famous_master_details_num);
        tv_famous_master_title = (TextView) findViewById(R.id.tv_famous_master_title);
        tvBiaozhun = findViewById(R.id.tvBiaozhun);
        TextView bvBawuZhe = findViewById(R.id.bv_bawu_zhe);


        // Only these three views react to clicks, and onClick dispatches on their ids.
        iv_famous_master_details_confirm.setOnClickListener(this);
        iv_famous_master_details_back.setOnClickListener(this);
        iv_famous_master_details_consultation.setOnClickListener(this);

    }

    private void initData() {
        if (getIntent().getStringExtra("fromLi").equals("1")) {
            llLi.setVisibility(View.VISIBLE); // 显示付费版界面
            llOther.setVisibility(View.GONE); // 隐藏非付费版界面
            ivLiWords.setVisibility(View.VISIBLE);
            Gson gson = new Gson();

            // If packageInfo is null, Gson returns null and the field reads below throw, so the
            // paid branch needs a valid package JSON.
            PackageBean packageBean = gson.fromJson(packageInfo, PackageBean.class);

            // Without a gift list no adapter is created, so setAdapter receives null and the list
            // shows no items.
            if (packageBean.giftList != null) {
                adapter = new MasterLiGiftAdapter(this, R.layout.item_ligift, packageBean.giftList);
            }
            rv_zhizun.setAdapter(adapter);
            // standDesc holds HTML and is rendered through Html.fromHtml, so its tags format the
            // description text.
            tvBiaozhun.setText(Html.fromHtml(packageBean.standDesc));

            // The price is shown as received with a yen sign in front, e.g. "99" becomes "¥99".
            tv_famous_master_details_price.setText("¥" + price);
            // 套餐名不显示括号及其后面的内容
            if (name.trim().contains("(")) {
                // After trimming, text from the first "(" onward is dropped. For example " Gold(3
                // names) " trims to "Gold(3 names)", indexOf gives 4, and the title becomes
                // "Gold".
                tv_famous_master_title.setText(name.trim().substring(0, name.trim().indexOf("(")));
            } else {
                tv_famous_master_title.setText(name.trim());
            }
            // num + "" turns the int into text; passing the int alone to setText would make it
            // read as a resource id.
            tv_famous_master_details_num.setText(num + "");
        } else { // 非付费版
            ivLiWords.setVisibility(View.GONE);
            llLi.setVisibility(View.GONE); // 隐藏付费版界面
            llOther.setVisibility(View.VISIBLE); // 显示非付费版界面
            // In this branch the description view shows the raw nameType extra as plain text, not
            // HTML.
            tvBiaozhun.setText(getIntent().getStringExtra("nameType"));

            tv_famous_master_details_price.setText("¥" + price);

            // Same bracket-trimming rule as the paid branch.
            if (name.trim().contains("(")) {
                tv_famous_master_title.setText(name.trim().substring(0, name.trim().indexOf("(")));
            } else {
                tv_famous_master_title.setText(name.trim());
            }
            tv_famous_master_details_num.setText(num + "");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_famous_master_details_back://返回事件
                finish();

                break;


            case R.id.iv_famous_master_details_confirm://下一步（选择测算时间）事件
                // All package values are written into SpUtil storage before
                // FamousMasterFirstActivity starts, and none are passed as extras. price + ""
                // stores the text "null" if the price extra was absent.
                SpUtil.getInstance().putString("fromLi", getIntent().getStringExtra("fromLi"));
                SpUtil.getInstance().putString("isOpen", "1"); // 进入选择日期界面,isOpen为1
                SpUtil.getInstance().putString("famousMasterPackagesName", name); // 套餐名
                SpUtil.getInstance().putString("famousMasterPackagesPrice", price + ""); // 套餐价格
                SpUtil.getInstance().putString("namePerson",namePerson); // 姓氏
                SpUtil.getInstance().putInt("famousMasterPackagesNamesNum", num); // 购买几个测算名字
                SpUtil.getInstance().putInt("famousMasterPackagesNameDays", nameDays); // 测算天数
                SpUtil.getInstance().putString("famousMasterPackagesNameDays2", nameDays2); // 日期选项
                SpUtil.getInstance().putInt("urgentShow", urgentShow); // 是否加急(0/1)
                startActivity(new Intent(this, FamousMasterFirstActivity.class));
                break;

            case R.id.iv_famous_master_details_consultation: //立即咨询
                showCustomerServiceDialog();
                break;

            default:
                break;
        }

    }


    /**
     * 客服的弹窗
     */
    private void showCustomerServiceDialog() {
        // A fresh content view is inflated on every call while the dialog object is reused.
        // setContentView near the end swaps the new view in, so the listeners set below belong to
        // the view that is shown.
        View contentView = View.inflate(this, R.layout.dialog_customer_service_masterli, null);
        if (mDialogCustomerService == null) {
            mDialogCustomerService = new MyDialog(this, 0, 0, contentView, R.style.dialog);
        }


        // The single option sits at index 0, which is the index the item handlers check.
        final String[] items = {"保存图片"};
        // A one-element array lets the anonymous Glide callback store the loaded bitmap through a
        // final local; it stays null until loading finishes.
        final Bitmap[] bitmap = new Bitmap[1];
        TextView tvQq = (TextView) contentView.findViewById(R.id.tv_customer_service_qq);
        TextView tvWeixin = (TextView) contentView.findViewById(R.id.tv_customer_service_weixin);
        ImageView ivMasterWechat = (ImageView) contentView.findViewById(R.id.iv_masterwechat);
        // The QR URL comes from storage, written by MasterLinActivity after a successful package
        // request. It is loaded twice: once for display and once as a Bitmap for saving.
        Glide.with(this).load(SpUtil.getInstance().getString("qrCodeUrl")).into(ivMasterWechat);

        // 保存本地图片
        Glide.with(this).load(SpUtil.getInstance().getString("qrCodeUrl")).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                // Saving uses this bitmap, so a save attempt made before this runs shows the
                // failure toast.
                bitmap[0] = resource;

            }
        });

        // 点击查看大图
        ivMasterWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the QR code opens a cancelable enlarged copy, loaded again from the same
                // URL. Long-pressing that copy offers the same save flow as the small image.
                View dialogLayout = View.inflate(MasterLiDetailsActivity.this, R.layout.dialog_bigimage, null);
                ImageView ivImage = (ImageView) dialogLayout.findViewById(R.id.ivImage);
                Glide.with(MasterLiDetailsActivity.this).load(SpUtil.getInstance().getString("qrCodeUrl")).into(ivImage);

                ivImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        // Storage read and write permissions are requested first. Only on success
                        // does the save list appear; on refusal a failure toast is shown instead.
                        new XPermission(MasterLiDetailsActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).request(new PermissionListener() {
                            @Override
                            public void onSucceed() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MasterLiDetailsActivity.this);
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {
                                        if (item == 0) {
                                            if (bitmap[0] != null) {
                                                Utils.saveImageToGallery(MasterLiDetailsActivity.this, bitmap[0]);
                                            } else {
                                                Toast.makeText(MasterLiDetailsActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                                builder.show();//显示出来
                            }

                            @Override
                            public void onFiled() {
                                Toast.makeText(MasterLiDetailsActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                            }
                        });

                        // Returning true consumes the long press so a click does not also fire.
                        return true;
                    }
                });
                AlertDialog dialogBigImage = new AlertDialog.Builder(MasterLiDetailsActivity.this, AlertDialog.THEME_HOLO_LIGHT).setView(dialogLayout).setCancelable(true).create();
                dialogBigImage.show();

            }
        });
        // 长按显示保存弹出
        ivMasterWechat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Same permission-then-save flow as on the enlarged image.
                new XPermission(MasterLiDetailsActivity.this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).request(new PermissionListener() {
                    @Override
                    public void onSucceed() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MasterLiDetailsActivity.this);
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (item == 0) {
                                    if (bitmap[0] != null) {
                                        Utils.saveImageToGallery(MasterLiDetailsActivity.this, bitmap[0]);
                                    } else {
                                        Toast.makeText(MasterLiDetailsActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        builder.show();//显示出来
                    }

                    @Override
                    public void onFiled() {
                        Toast.makeText(MasterLiDetailsActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                    }
                });
                return true;
            }
        });

        // The labels put fixed captions before the stored QQ and WeChat values, but tapping either
        // one copies only the raw stored value to the clipboard.
        tvQq.setText("客服QQ:" + SpUtil.getInstance().getString("CustomerServiceQq"));
        tvWeixin.setText("客服微信:" + SpUtil.getInstance().getString("CustomerServiceWeixin"));


        tvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) MasterLiDetailsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(SpUtil.getInstance().getString("CustomerServiceQq"));
                Toast.makeText(MasterLiDetailsActivity.this, "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();
            }
        });
        tvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) MasterLiDetailsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(SpUtil.getInstance().getString("CustomerServiceWeixin"));
                Toast.makeText(MasterLiDetailsActivity.this, "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();
            }
        });
        mDialogCustomerService.setContentView(contentView);
        // Tapping outside the dialog closes it.
        mDialogCustomerService.setCanceledOnTouchOutside(true);

        // 对话框生成
        WindowManager.LayoutParams attributes = mDialogCustomerService.getWindow().getAttributes();
        // The height is fixed at 380 dp converted to pixels, e.g. 760 px on a density-2.0 screen.
        attributes.height = dp2px(380);

        mDialogCustomerService.getWindow().setAttributes(attributes);
        mDialogCustomerService.show();
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating, e.g. 381 dp at
     * density 1.5 gives 571.5 and returns 571.
     */
    private int dp2px(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so neither stays attached to the window of the finishing
        // activity.
        if (mDialog != null){
        mDialog.dismiss(); }
        if(mDialogCustomerService!=null){
            mDialogCustomerService.dismiss();
        }
    }
}
