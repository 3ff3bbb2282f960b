/*
 * Collects a name, a gender, a star sign and three to six personality labels, then starts
 * EnglishNameListActivity with them as intent extras. onCreate resets the state and posts a
 * request for the label list. The OkHttp callback parses a code-200 reply into mCharacterLabelBean
 * on the UI thread. Tapping the label field opens a bottom dialog built from that bean, and its
 * item clicks update count and mSelectCharacterLabel together. The star-sign dialog sets xingZuo,
 * and tvGo checks every field before leaving the screen.
 */
package com.network.name.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.network.name.R;
import com.network.name.adapter.EnglishCharacterLabelAdapter;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CharacterLabelBean;
import com.network.name.listeren.OnItemClickLitener;
import com.network.name.util.AppManager;
import com.network.name.util.LogUtil;

import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;
import com.network.name.view.MyDialog;

import java.io.IOException;
import java.util.ArrayList;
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

public class EnglishNameActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvGo;
    private TextView tvMan;
    private TextView tvWoman;
    /**
     * 1 when tvMan was tapped last and 2 for tvWoman; onCreate starts it at 1, and it is sent
     * unchanged as the "sex" extra.
     */
    private int sex;
    private TextView tvOrder;
    /**
     * Holds this activity so the anonymous listeners and the OkHttp callback thread can use it as
     * a Context and as the target of runOnUiThread.
     */
    private EnglishNameActivity activity;
    private LinearLayout llSpecial;//性格
    private LinearLayout llXing;//星座
    private TextView tvSpecial;//性格
    private TextView tvXing;//星座
    private EditText etName;
    /**
     * Changed only together with mSelectCharacterLabel: the item click handler adds or removes a
     * label and moves count by one. It is capped at 6 there, and tvGo requires at least 3.
     */
    private int count;//已选的标签数量

    private EnglishCharacterLabelAdapter mEnglishCharacterLabelAdapter;
    /**
     * Created on the first label dialog and reused after that. Each opening inflates a fresh view
     * and installs it with setContentView, so no view state carries over.
     */
    private MyDialog mDialogCharacterLabel = null;
    private CharacterLabelBean mCharacterLabelBean;
    /**
     * Labels in the order they were tapped. The same list instance is handed to every new adapter,
     * so the selections survive reopening the dialog.
     */
    private ArrayList<String> mSelectCharacterLabel = null;
    private RecyclerView mCharacterLabelRecyclerview;
    /**
     * Stays empty until a star-sign row is tapped, and tvGo refuses to continue while it is empty.
     */
    private String xingZuo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        sex = 1;
        count = 0;
        setContentView(R.layout.activity_englishname);
        initView();
        // mCharacterLabelBean stays null until a response with code 200 has been parsed on the UI
        // thread.
        mSelectCharacterLabel = new ArrayList<>();
        // The request runs once here, and again on each tap of the label field while no label data
        // has arrived.
        getCharacterLabel();
    }

    private void initView() {
        tvOrder = findViewById(R.id.tvOrder);
        tvSpecial = findViewById(R.id.tvSpecial);
        tvXing = findViewById(R.id.tvXing);
        llSpecial = findViewById(R.id.llSpecial);
        llXing = findViewById(R.id.llXing);
        ivBack = findViewById(R.id.ivBack);
        tvGo = findViewById(R.id.tvGo);
        tvMan = findViewById(R.id.tvMan);
        tvWoman = findViewById(R.id.tvWoman);
        etName = findViewById(R.id.etName);
        tvGo.setOnClickListener(this);
        llXing.setOnClickListener(this);
        llSpecial.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvWoman.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * 获取起名的所有标签
     */
    private void getCharacterLabel() {
        // The POST carries an empty JSON-typed body. The only input is the bearer token read from
        // SpUtil for the Authorization header.
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, "");
        Request request = new Request.Builder()
                .url("https://api.example/api/guest/fetureList")
                .addHeader("content-type", "application/json;charset=utf-8")
                .addHeader("Authorization", "Bearer " + SpUtil.getInstance().getString("token"))
                .post(body)
                .build();
        // A new client is built for each request, with 10-second connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs both callbacks on an OkHttp worker thread, so every UI change below is
        // posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged, so the labels stay null until the label field is tapped again.
                LogUtil.e("onFailure", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string once, so the same text feeds both the JSON code
                // check and the Gson parse.
                final String result = response.body().string();
                LogUtil.e("onResponse,{}", "起名--获取所有标签的接口：" + result);
                JSONObject jsonObject;
                // code stays null if the body is not valid JSON, so neither branch matches and the
                // reply is dropped without any message.
                String code = null;
                try {
                    jsonObject = new JSONObject(result);
                    code = jsonObject.optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optString turns a numeric code into text, so {"code":200} and {"code":"200"}
                // both match here.
                if ("200".equals(code)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The whole body is parsed on the UI thread, so
                            // showCharacterLabelDialog, which also runs on that thread, reads a
                            // fully assigned bean.
                            mCharacterLabelBean = new Gson().fromJson(result, CharacterLabelBean.class);
                        }
                    });
                } else if ("1004".equals(code)) {
                    // 回调不在主线程，Toast需在主线程显示
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                            // On an expired session the app calls AppManager.finishAllActivity and
                            // opens LoginActivity from this activity.
                            AppManager.finishAllActivity();
                            startActivity(new Intent(activity, LoginActivity.class));
                        }
                    });
                }
            }
        });
    }

    /**
     * With no label data yet, the method only starts another fetch and returns, so the user has to
     * tap again once the reply arrives. type is 1 after onClick has cleared the selection and 2
     * when earlier choices are kept; it is passed to the adapter as is.
     */
    private void showCharacterLabelDialog(int type) {
        if (mCharacterLabelBean == null) {
            getCharacterLabel();
            return;
        }
        // A new content view is inflated on every call. The dialog built the first time keeps the
        // earlier view until setContentView replaces it further down.
        View contentView = View.inflate(activity, R.layout.dialog_englishcharacter_label, null);
        if (mDialogCharacterLabel == null) {
            mDialogCharacterLabel = new MyDialog(activity, 0, 0, contentView, R.style.dialog);
        }
        TextView tv_character_label_number = contentView.findViewById(R.id.tv_character_label_number);
        TextView tvConfirm = contentView.findViewById(R.id.tv_character_label_confirm);
        mCharacterLabelRecyclerview = contentView.findViewById(R.id.character_label_recyclerview);
        // Shows the current count out of six, for example "(已选择2/6个)" after two labels are picked.
        tv_character_label_number.setText("(已选择" + count + "/6个)");
        mCharacterLabelRecyclerview.setLayoutManager(new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));
        // A new adapter is built on each opening with the current selection list. Selection flags
        // live in the adapter class's static isSelected, keyed by position.
        mEnglishCharacterLabelAdapter = new EnglishCharacterLabelAdapter(activity, mCharacterLabelBean, type,
                mSelectCharacterLabel);
        mCharacterLabelRecyclerview.setAdapter(mEnglishCharacterLabelAdapter);

        mEnglishCharacterLabelAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, CharacterLabelBean characterLabelBean) {
                // A tap on an unselected position tries to add that label, and a tap on a selected
                // position removes it.
                if (!EnglishCharacterLabelAdapter.isSelected.get(position)) {
                    // A seventh pick is refused with a toast, so count never goes above 6 through
                    // this handler.
                    if (count >= 6) {
                        Toast.makeText(activity, "最多只能选择6个标签", Toast.LENGTH_SHORT).show();
                    } else {
                        EnglishCharacterLabelAdapter.isSelected.put(position, true);
                        mEnglishCharacterLabelAdapter.notifyItemChanged(position);
                        count += 1;
                        // The stored text is the toString of the data entry at the tapped
                        // position, and this is what ends up joined into "special".
                        mSelectCharacterLabel.add(characterLabelBean.getData().get(position).toString());
                    }
                } else {
                    EnglishCharacterLabelAdapter.isSelected.put(position, false);
                    mEnglishCharacterLabelAdapter.notifyItemChanged(position);
                    count -= 1;
                    // ArrayList.remove(Object) drops the first equal string, which matches the
                    // entry added for this position.
                    mSelectCharacterLabel.remove(characterLabelBean.getData().get(position).toString());
                }
                // Refreshes the counter after every tap, including a refused seventh pick, where
                // the number stays at 6.
                tv_character_label_number.setText("(已选择" + count + "/6个)");
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only needs one label. The three-label minimum is enforced later, by
                // tvGo.
                if (count == 0) {
                    Toast.makeText(activity, "请先选择性格标签", Toast.LENGTH_SHORT).show();
                } else {
                    mDialogCharacterLabel.dismiss();
                    // The labels are joined in the order they were selected, for example
                    // ["A","B","C"] becomes "A,B,C", the form later sent as "special".
                    tvSpecial.setText(TextUtils.join(",", mSelectCharacterLabel));
                    tvSpecial.setTextColor(Color.parseColor("#000000"));
                }
            }
        });

        mDialogCharacterLabel.setContentView(contentView);
        mDialogCharacterLabel.setCanceledOnTouchOutside(true); // 外部点击取消
        // The dialog sits at the bottom of the screen at full width. For example, a widthPixels of
        // 1080 gives lp.width 1080, because the factor 1.0 leaves it unchanged.
        Window mwWindow = mDialogCharacterLabel.getWindow();
        mwWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams lp = mwWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (d.widthPixels * 1.0); // 宽度 全屏
        mwWindow.setAttributes(lp);
        mDialogCharacterLabel.show();
    }

    private void showXingZuoDialog() {
        View contentView = View.inflate(activity, R.layout.dialog_xingzuo, null);
        // Unlike the label dialog, a new star-sign dialog is built on every opening.
        final Dialog dialog = new MyDialog(activity, 0, 0, contentView, R.style.dialog);
        LinearLayout ll1 = contentView.findViewById(R.id.ll1);
        LinearLayout ll2 = contentView.findViewById(R.id.ll2);
        LinearLayout ll3 = contentView.findViewById(R.id.ll3);
        LinearLayout ll4 = contentView.findViewById(R.id.ll4);
        LinearLayout ll5 = contentView.findViewById(R.id.ll5);
        LinearLayout ll6 = contentView.findViewById(R.id.ll6);
        LinearLayout ll7 = contentView.findViewById(R.id.ll7);
        LinearLayout ll8 = contentView.findViewById(R.id.ll8);
        LinearLayout ll9 = contentView.findViewById(R.id.ll9);
        LinearLayout ll10 = contentView.findViewById(R.id.ll10);
        LinearLayout ll11 = contentView.findViewById(R.id.ll11);
        LinearLayout ll12 = contentView.findViewById(R.id.ll12);
        // The twelve rows follow the zodiac order from 白羊座 to 双鱼座. Each one dismisses the dialog,
        // stores the sign in xingZuo, shows the same text in tvXing and turns it black.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "白羊座";
                tvXing.setText("白羊座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "金牛座";
                tvXing.setText("金牛座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "双子座";
                tvXing.setText("双子座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "巨蟹座";
                tvXing.setText("巨蟹座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "狮子座";
                tvXing.setText("狮子座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        ll6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "处女座";
                tvXing.setText("处女座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        ll7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "天秤座";
                tvXing.setText("天秤座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        ll8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "天蝎座";
                tvXing.setText("天蝎座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        ll9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "射手座";
                tvXing.setTextColor(Color.parseColor("#000000"));
                tvXing.setText("射手座");
            }
        });
        ll10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "摩羯座";
                tvXing.setText("摩羯座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        ll11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "水瓶座";
                tvXing.setText("水瓶座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        ll12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                xingZuo = "双鱼座";
                tvXing.setText("双鱼座");
                tvXing.setTextColor(Color.parseColor("#000000"));
            }
        });
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        Window mwWindow = dialog.getWindow();
        mwWindow.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams lp = mwWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (d.widthPixels * 1.0); // 宽度 全屏
        mwWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Routes every registered view click by its id. Views with no branch here do nothing.
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvGo) {
            // With no stored token the user is sent to login before any field is checked.
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                startActivity(new Intent(activity, LoginActivity.class));
            } else {
                // Checks run in a fixed order: name, name length, star sign, then label count, and
                // only the first failure is shown. For example, "  A " trims to "A", passes the
                // empty check and fails the length check.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    Toasts.show(activity, "请输入姓名");
                } else if (etName.getText().toString().trim().length() < 2) {
                    Toasts.show(activity, "请输入正确的姓名");
                } else if (TextUtils.isEmpty(xingZuo)) {
                    Toasts.show(activity, "请选择您的星座");
                } else if (count < 3) {
                    Toasts.show(activity, "请选择3-6个标签");
                } else {
                    // The name is trimmed again when it is sent, so the extra matches the value
                    // the checks just looked at.
                    Intent intent1 = new Intent(activity, EnglishNameListActivity.class);
                    intent1.putExtra("sex", sex);
                    intent1.putExtra("xingzuo", xingZuo);
                    intent1.putExtra("name", etName.getText().toString().trim());
                    // The value sent is built from the selected labels that count measures, joined
                    // the same way as the displayed label text.
                    intent1.putExtra("special", TextUtils.join(",", mSelectCharacterLabel));
                    startActivity(intent1);
                }
            }
        } else if (id == R.id.tvMan) {
            sex = 1;
            // The selected gender gets naming_man_bg and the other gets home_woman_bg, so the
            // backgrounds swap.
            tvMan.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
            tvWoman.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
        } else if (id == R.id.tvWoman) {
            sex = 2;
            tvMan.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
            tvWoman.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
        } else if (id == R.id.llXing) {
            showXingZuoDialog();
        } else if (id == R.id.llSpecial) {
            // When the field still shows its placeholder hint with empty text, no selection has
            // been confirmed. count and the selection list are then reset, and the dialog opens
            // with type 1. Otherwise it opens with type 2 and keeps the earlier picks.
            if (tvSpecial.getHint().toString().equals("请选择期望性格（选填）") && tvSpecial.getText().toString().equals("")) {
                count = 0;
                mSelectCharacterLabel.clear();
                showCharacterLabelDialog(1);
            } else {
                showCharacterLabelDialog(2);
            }
        } else if (id == R.id.tvOrder) {
            // Like tvGo, opening the record screen requires a stored token, and without one the
            // user goes to login.
            if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                startActivity(new Intent(activity, LoginActivity.class));
            } else {
                Intent intent = new Intent(activity, EnglishNameRecordActivity.class);
                startActivity(intent);
            }
        }
    }
}
