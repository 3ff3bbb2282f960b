/*
 * Customer-service contact page: Glide loads a header image from a fixed address and a code image
 * whose address comes from SpUtil, and the service account id is shown beside it. Save first
 * requests storage permissions through XPermission. On success it loads the code image again as a
 * Bitmap, passes it to Utils.saveImageToGallery, then calls Utils.getWechatApi. Copy puts the
 * account id on the clipboard, shows a toast and calls the same Utils method.
 */
package com.network.name.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.listeren.PermissionListener;
import com.network.name.util.SpUtil;
import com.network.name.util.Utils;
import com.network.name.view.XPermission;

public class HaoPingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Self-reference set in onCreate before initView; the anonymous callbacks use it as the
     * context for Glide, XPermission and the toasts.
     */
    private HaoPingActivity activity;
    private ImageView ivBack;
    private ImageView ivTop;
    private ImageView ivCode;
    private TextView tvWx;
    private TextView tvSave;
    private TextView tvCopy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haoping);
        activity = this;
        initView();
    }

    private void initView() {
        ivTop = findViewById(R.id.ivTop);
        tvWx = findViewById(R.id.tvWx);
        ivCode = findViewById(R.id.ivCode);
        ivBack = findViewById(R.id.ivBack);
        tvSave = findViewById(R.id.tvSave);
        tvCopy = findViewById(R.id.tvCopy);
        tvCopy.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // The SpUtil value under "CustomerServiceWeixinCode" is used as the image source here and
        // again when saving.
        Glide.with(activity).load(SpUtil.getInstance().getString("CustomerServiceWeixinCode")).into(ivCode);
        tvWx.setText("客服微信:"+SpUtil.getInstance().getString("CustomerServiceWeixin"));

        Glide.with(activity).load("https://img.app-host.example/haoping/haoping.png").into(ivTop);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        } else if (v.getId() == R.id.tvSave) {
            new XPermission(activity)
                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .request(new PermissionListener() {
                        @Override
                        public void onSucceed() {
                            // A one-element array lets the anonymous Glide target store the bitmap
                            // it receives.
                            final Bitmap[] bitmap1 = new Bitmap[1];
                            Glide.with(activity)
                                    .load(SpUtil.getInstance().getString("CustomerServiceWeixinCode"))
                                    .asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    bitmap1[0] = resource;
                                    // A null bitmap gives a failure toast instead of saving.
                                    if (bitmap1[0] != null) {
                                        Utils.saveImageToGallery(activity, bitmap1[0]);
                                        Utils.getWechatApi(activity);//开启微信
                                    }else {
                                        Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onFiled() {
                            //申请失败
                        }
                    });
        } else if (v.getId() == R.id.tvCopy) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the same account id shown in tvWx, read from SpUtil again.
            cm.setText(SpUtil.getInstance().getString("CustomerServiceWeixin"));
            Toast.makeText(activity, "客服号已复制到粘贴板，请前往使用", Toast.LENGTH_SHORT).show();
            Utils.getWechatApi(activity);//开启微信
        }
    }
}
