/*
 * First-launch guide: a ViewPager of three full-screen images with one dot per page, and a red dot
 * that slides along the dots as the user swipes. onCreate makes the window fullscreen, builds the
 * pages and dots, then shows a non-cancelable user-agreement dialog over them. Once layout is
 * done, the gap between the first two dots is measured, and the page listener uses it to place the
 * red dot and to show the start controls only on the last page. Agreeing writes isFirstUse=false
 * to preferences; declining finishes the activity. Both start controls open LauncherActivity and
 * close the guide.
 */
package com.network.name.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.AllParamBean;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.Utils;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    /**
     * Pixel distance between adjacent dots, measured once after the first layout; it stays 0 until
     * then, so the red dot does not move before that.
     */
    private int mPaintDis;
    private ViewPager mViewPager;
    /**
     * One ImageView per page, built once in initData and reused by GuideAdapter instead of being
     * inflated per item.
     */
    private ArrayList<ImageView> mImageViewList;
    private ProgressBar mProgressbar;
    private LinearLayout llContainer;
    private ImageView ivRedPoint;
    private Button start_btn;
    private AllParamBean mAllParamBean;
    private Dialog mDialogUserAgree;
    private TextView tvGo;

    /**
     * The length of this array sets both the number of pages and the number of dots.
     */
    private int[] mImageIds = new int[]{
            R.mipmap.guide1,
            R.mipmap.guide2,
            R.mipmap.guide3,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //全屏显示，隐藏状态栏和标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide);

        initView();

        showUserAgree();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        mImageViewList = new ArrayList<>();
        // Each pass creates one page view and its matching dot, so pages and dots stay equal in
        // count and order.
        for (int i = 0; i < mImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(mImageIds[i]);

            //给集合添加数据
            mImageViewList.add(imageView);

            //初始化小圆点
            //点需要根据图片进行初始化
            ImageView point = new ImageView(this);
            //点是存在于线性布局里的，需要设置左边距
            point.setImageResource(R.drawable.shape_point1);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //除第一个点外，每个点左边距为10像素
            if (i > 0) {
                // The margin is raw pixels; mPaintDis is measured from the laid-out dots, so it
                // includes this margin plus the dot width.
                params.leftMargin = 10;
            }

            point.setLayoutParams(params);//设置参数
            //添加到线性布局
            llContainer.addView(point);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tvGo = findViewById(R.id.tvGo);
        tvGo.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        ivRedPoint = (ImageView) findViewById(R.id.iv_red);
        start_btn = (Button) findViewById(R.id.start_btn);
        start_btn.setOnClickListener(this);
        // initData must run before setAdapter, since getCount reads mImageViewList, and before the
        // layout listener, which reads dot children 0 and 1.
        initData();
        GuideAdapter guideAdapter = new GuideAdapter();
        mViewPager.setAdapter(guideAdapter);
        // Child left positions are only valid after layout, so the gap is read in a global layout
        // callback that removes itself on its first call. It needs at least two dots; for example,
        // 20px dots with a 10px margin give lefts 0 and 30, so mPaintDis is 30.
        ivRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //只需执行一次
                ivRedPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);//移除观察者
                //计算两个点间的距离
                mPaintDis = llContainer.getChildAt(1).getLeft() - llContainer.getChildAt(0).getLeft();
                System.out.println("距离：" + mPaintDis);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //当页面滑动过程中回调，容易抖动
            //postion当前页面，positionOffset滑动页面的百分比，positionOffsetPixes滑的像素
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //根据当前页面和滑动百分比计算小红点的位置
                int leftMargin = (int) (mPaintDis * positionOffset) + position * mPaintDis;
                //修改小红点的坐标
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivRedPoint
                        .getLayoutParams();
                layoutParams.leftMargin = leftMargin;
                ivRedPoint.setLayoutParams(layoutParams);

            }

            //某个页面被选中的回调
            @Override
            public void onPageSelected(int position) {
                System.out.println("position:" + position);
                // Only the last index (size - 1, here 2) shows both start controls; swiping back
                // to an earlier page hides them again.
                if (position == mImageViewList.size() - 1) {
                    //最后一个页面
                    start_btn.setVisibility(View.VISIBLE);
                    tvGo.setVisibility(View.VISIBLE);
                } else {
                    start_btn.setVisibility(View.GONE);
                    tvGo.setVisibility(View.GONE);
                }
            }

            //页面滑动状态发生变化
            @Override
            public void onPageScrollStateChanged(int state) {
                System.out.println("state:" + state);
            }
        });

    }

    private void showUserAgree() {
        View contentView;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the dialog's setContentView attaches it later.
        contentView = inflater.inflate(R.layout.dialog_user_agree, null);

        TextView tv_text5 = (TextView) contentView.findViewById(R.id.tv_text5);
        ImageView ivBack = contentView.findViewById(R.id.ivBack);
        TextView tvContent = contentView.findViewById(R.id.tvContent);

        tv_text5.setText("用户协议及隐私政策");
        tvContent.setText(Html.fromHtml("<b><font color=\"#666666\">" + "请您务必审慎阅读，充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供及时通讯，内容分享等服务，我们需要收集你的设备信息，操作日志等个人信息。" + "<br>" + "你可以阅读" + "</font></b>" + "<a href=\"http://web.app-host.example/goodNameProtocal.html\"><font color=\"#FFA11A\">" + "《用户协议》" + "</font></a>" + "<a href=\"http://web.app-host.example/goodNamePolicy.html\"><font color=\"#FFA11A\">" + "《隐私政策》" + "</font></a>" + "<b><font color=\"#666666\">" + "了解详细信息。如你同意，请点击“同意”开始接受我们的服务。" + "</font></b>"));

        // LinkMovementMethod makes the spans in tvContent respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tvContent.getText();
        // The instanceof check guards the cast; if the text is not Spannable, the default URLSpans
        // stay in place.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tvContent.getText();
            // Collects every URLSpan in the whole text, so their ranges can be reused after the
            // spans are cleared.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                // Each URLSpan is replaced by a MyClickSpan over the same range, so a tap opens
                // the web dialog rather than the default link handling.
                MyClickSpan myClickSpan = new MyClickSpan(url.getURL());
                style.setSpan(myClickSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(style);
        }

        //点击同意
        TextView bt_agreement = (TextView) contentView.findViewById(R.id.bt_agreement);
        bt_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing closes the dialog and stores isFirstUse=false; commit writes it
                // synchronously before the handler returns.
                mDialogUserAgree.dismiss();

                SharedPreferences isFirstUse = getSharedPreferences("isFirstUse", MODE_PRIVATE);
                SharedPreferences.Editor edit = isFirstUse.edit();
                edit.putBoolean("isFirstUse", false);
                edit.commit();
            }
        });

        //点击不同意并退出应用
        TextView tv_no_use = (TextView) contentView.findViewById(R.id.tv_no_use);
        tv_no_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the dialog and the guide itself, so the pages are never used.
                mDialogUserAgree.dismiss();
                finish();
            }
        });

        mDialogUserAgree = new Dialog(this);
        mDialogUserAgree.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogUserAgree.setContentView(contentView);
        // Not cancelable, so back or an outside touch cannot skip it; the user must pick one of
        // the two buttons.
        mDialogUserAgree.setCancelable(false);
        Window window = mDialogUserAgree.getWindow();

        //设置dialog的背景为透明色
        Drawable d = new ColorDrawable(getResources().getColor(R.color.transparent));
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        window.setBackgroundDrawable(d);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置dialog的宽度
        layoutParams.width = Utils.dip2px(this, 300);
        //设置dialog的高度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Changes to the attributes object take effect only once they are set back on the window,
        // and this is done before show.
        window.setAttributes(layoutParams);
        mDialogUserAgree.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGo:
                // tvGo passes isFirst="1"; start_btn below also adds the int extra fromSet=1. Both
                // finish, so back does not return to the guide.
                Intent intent = new Intent(this, LauncherActivity.class);
                intent.putExtra("isFirst", "1");
                startActivity(intent);
                finish();
                break;  
            case R.id.start_btn:
                Intent intent1 = new Intent(this, LauncherActivity.class);
                intent1.putExtra("isFirst", "1");
                intent1.putExtra("fromSet",1);
                startActivity(intent1);
                finish();
                break;
        }
    }

    /**
     * Opens this app's notification settings: from SDK 26 the package goes in the
     * android.provider.extra.APP_PACKAGE extra, and earlier versions get the app_package and
     * app_uid extras. FLAG_ACTIVITY_NEW_TASK starts it as a new task.
     */
    private void gotoSet() {
        Intent intent = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", this.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", this.getPackageName());
            intent.putExtra("app_uid", this.getApplicationInfo().uid);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
        // Dismissing the agreement dialog if it is still open keeps its window from outliving the
        // activity.
        if (mDialogUserAgree != null) {
            mDialogUserAgree.dismiss();
        }
    }

    /**
     * Replaces a default URLSpan and keeps that span's URL for the web dialog.
     */
    private class MyClickSpan extends ClickableSpan {
        private String url;

        public MyClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link text in the same orange as the HTML font color, with no underline.
            ds.setColor(Color.parseColor("#FFA11A"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Opens the URL in a web dialog; all three listener callbacks do nothing, so closing
            // it needs no further action here.
            CommonDialogUtils.showWebDialog(GuideActivity.this, url, new CommonDialogUtils.OnDialogListener() {
                @Override
                public void clickPositive() {
                }

                @Override
                public void clickNegative() {
                }

                @Override
                public void clickFunction(int type) {
                }
            });
        }
    }


    /**
     * Pages are prebuilt in mImageViewList: instantiateItem adds that same ImageView and returns
     * it as the key, isViewFromObject compares by identity, and destroyItem removes it so it has
     * no parent when it is added again later.
     */
    class GuideAdapter extends PagerAdapter {
        //item的个数
        @Override
        public int getCount() {
            return mImageViewList.size();
        }

        //判断当前的View是否与instantiateItem返回的对象有关联
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        //类似于getView()，初始化条目，mImageView
        //container  就是ViewPager
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = mImageViewList.get(position);
            container.addView(imageView);
            return imageView;//返回当前到的作为一个键值
        }

        //销毁条目
        //object 需要销毁的对象
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);//把容器里面的view拿掉
        }
    }
}
