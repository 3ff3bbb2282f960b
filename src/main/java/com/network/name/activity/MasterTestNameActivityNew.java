/*
 * Collects birth details for one to five people and forwards them to MasterTestSecondActivity.
 * Each RecyclerView row edits one person, and its listeners write into the activity's numbered
 * fields (name, time, place, sex, solar and isGong), chosen by the row's adapter position: row 0
 * maps to the "1" fields, row 1 to the "2" fields, and so on. Rows are only added or removed at
 * the end of the list, so a row never changes its position. A background thread loads the
 * three-level region data that the place picker reads. The go button requires a login token,
 * validates the used slots, then packs all five slots plus the phone number into the Intent.
 */
package com.network.name.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.network.name.R;
import com.network.name.base.BaseActivity;
import com.network.name.bean.CityJsonBean;
import com.network.name.calendar.DialogGLC;
import com.network.name.util.CityLevelsListDate;
import com.network.name.util.SpUtil;
import com.network.name.util.Toasts;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * @Description: 起名 测名
 */
public class MasterTestNameActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so that anonymous listeners and the inner adapter can pass it as a
     * Context or Activity without qualifying it.
     */
    private MasterTestNameActivityNew activity;
    private ImageView iv_company_name_back;
    private RecyclerView rvInfo;
    private TextView tvGo;
    private EditText etPhone;
    /**
     * Sets the row count the adapter starts with. It is assigned 1 in onCreate and only read when
     * the adapter is built, so later adds and removes are tracked by the adapter's own size, not
     * here.
     */
    private int listSize;

    //时间 地址 阳历 性别
    private String name1, time1, place1, name2, time2, place2, name3, time3, place3, name4, time4, place4, name5, time5, place5;
    /**
     * Per-slot flags, indexed 1 to 5 like the strings above. sex is 1 after a man tap and 2 after
     * a woman tap. isSorlar toggles between 0 (unticked) and 1 (ticked). isGong stores the item
     * value the time dialog reports. All three start at the values set in onCreate.
     */
    private int sex1, sex2, sex3, sex4, sex5, isSorlar1, isSorlar2, isSorlar3, isSorlar4, isSorlar5, isGong1, isGong2, isGong3, isGong4, isGong5;

    /**
     * Keeps the loader that parses the region JSON file. It is created on the background thread,
     * not the UI thread.
     */
    private CityLevelsListDate levelsListDate;
    /**
     * Top level of the region tree. Each entry carries a nested city list and a res list under
     * that. The place picker builds its result text from the names in these objects.
     */
    private ArrayList<CityJsonBean> jsonBeans;
    /**
     * Second-level column data for the place picker. It is passed to setPicker alongside jsonBeans
     * and arrayLists1.
     */
    private ArrayList<ArrayList<String>> arrayLists;
    /**
     * Third-level column data for the place picker, nested once more than arrayLists. The picker
     * uses it for its last column.
     */
    private ArrayList<ArrayList<ArrayList<String>>> arrayLists1;

    /**
     * The adapter's getItemCount is the number of people currently on the form. Validation and
     * toNext use it as that count.
     */
    private MyAdapter adapter;
    /**
     * Id taken from the launching Intent. Nothing here reads it, and it is forwarded unchanged to
     * the next screen.
     */
    private String greatId;
    /**
     * Sets the slot defaults before any row is bound, starts the region loading, then builds the
     * views and the list. The order matters because initData needs the RecyclerView that initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_test_first_new);
        activity = this;
        // These defaults must match the values the delete listener restores, so a cleared slot
        // looks exactly like an untouched one: man selected, solar unticked, isGong 1.
        sex1 = 1 ;  sex2 = 1 ;  sex3 = 1 ;  sex4 = 1 ;  sex5 = 1 ; isSorlar1 = 0 ;  isSorlar2 = 0 ;  isSorlar3 = 0 ;  isSorlar4 = 0 ;  isSorlar5 = 0 ;  isGong1 = 1 ;  isGong2 = 1 ;  isGong3 = 1 ;  isGong4 = 1 ;  isGong5 = 1 ;
        // The form opens with a single row. More rows appear only through that row's add button.
        listSize =1 ;
        // getStringExtra returns null when the extra is absent. That null is passed through as is
        // by toNext.
        greatId = getIntent().getStringExtra("greatId");
        // Parses the same region file three times into the three picker levels. This runs on a
        // separate thread so that file parsing does not block the UI while the activity starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    levelsListDate = new CityLevelsListDate(activity);
                    jsonBeans = levelsListDate.initJsonData("citys_data.json");
                    arrayLists = levelsListDate.initJsonData1("citys_data.json");
                    arrayLists1 = levelsListDate.initJsonData2("citys_data.json");
                } catch (Exception e) {
                    // On failure the exception is only printed. The region fields then keep
                    // whatever they held, which is null if the first step failed.
                    e.printStackTrace();
                }
            }
        }).start();

        // initView must run before initData, because initData sets the adapter on rvInfo, which is
        // only found here.
        initView();
        initData();
    }

    /**
     * Creates the adapter with the initial single row and attaches it to the list.
     */
    private void initData() {
        adapter = new MyAdapter(listSize);
        rvInfo.setAdapter(adapter);
        // Fixed size tells RecyclerView that item changes do not alter the list's own dimensions,
        // so inserts and removals skip a full relayout of the parent.
        rvInfo.setHasFixedSize(true);
        // Turns off nested scrolling for the list, so it does not pass scroll events up to a
        // nested-scrolling parent.
        rvInfo.setNestedScrollingEnabled(false);
    }
    /**
     * Looks up the views, gives the list a vertical linear layout and wires the back and go
     * buttons to this activity's onClick.
     */
    private void initView() {
        iv_company_name_back = (ImageView) findViewById(R.id.iv_company_name_back);
        rvInfo = (RecyclerView) findViewById(R.id.rvInfo);
        rvInfo.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        etPhone = (EditText) findViewById(R.id.etPhone);
        tvGo = (TextView) findViewById(R.id.tvGo);
        // Pre-fills the phone box only when a number is stored under "localNumber". Otherwise the
        // box keeps its layout default.
        if (!TextUtils.isEmpty(SpUtil.getInstance().getString("localNumber"))){
            etPhone.setText(SpUtil.getInstance().getString("localNumber"));
        }
        iv_company_name_back.setOnClickListener(this);
        tvGo.setOnClickListener(this);

    }

    /**
     * Handles the back arrow and the go button. Row buttons have their own listeners inside the
     * adapter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_name_back:
                // Closes only this screen. Entered values are not saved anywhere.
                this.finish();
                break;
            case R.id.tvGo:
                //下一步 --- 判断
                if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
                    // Without a stored token the user is sent to log in. The form stays open with
                    // its values, so a second tap after login re-runs the checks.
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    // Runs one branch per row count. Names are checked for every row, but time and
                    // place only for the last row: an earlier row could only stop being last after
                    // its add button found text in its time and place views. For example, with 3
                    // rows it checks name1, name2 and name3, then time3 and place3, then the
                    // phone.
                    if (adapter.getItemCount() == 1) {
                        // A valid name is 2 to 4 characters long. The stored name is already
                        // trimmed by the row's text watcher. A null (never typed) or empty name
                        // fails through isEmpty before length is read.
                        if (TextUtils.isEmpty(name1) || name1.length()<2 || name1.length()>4) {
                            //姓名为空
                            Toasts.show(activity, "请输入正确姓名");
                        } else{
                            if(TextUtils.isEmpty(time1)){
                                //时间为空
                                Toasts.show(activity, "请选择出生时间");
                            }else {
                                if(TextUtils.isEmpty(place1)){
                                    //地点为空
                                    Toasts.show(activity, "请选择出生地点");
                                }else {
                                    // The phone number is only required to be non-empty after
                                    // trimming. Its format is not checked.
                                    if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
                                        Toasts.show(activity, "请输入手机号码");
                                    }else {
                                        toNext();
                                    }

                                }
                            }
                        }
                    }else if (adapter.getItemCount() == 2) {
                        // Two rows: check both names in order, so the first bad name stops the
                        // chain with a single toast.
                        if (TextUtils.isEmpty(name1) || name1.length()<2 || name1.length()>4) {
                            Toasts.show(activity, "请输入正确姓名");
                        }else {
                            if (TextUtils.isEmpty(name2) || name2.length()<2 || name2.length()>4){
                                Toasts.show(activity, "请输入正确姓名");
                            }else {
                                // Only the second row's time and place are checked here. The first
                                // row's were required by its add button.
                                if(TextUtils.isEmpty(time2)){
                                    //时间为空
                                    Toasts.show(activity, "请选择出生时间");
                                }else {
                                    if(TextUtils.isEmpty(place2)){
                                        //地点为空
                                        Toasts.show(activity, "请选择出生地点");
                                    }else {
                                        if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
                                            Toasts.show(activity, "请输入手机号码");
                                        }else {
                                            toNext();
                                        }

                                    }
                                }
                            }
                        }
                    }else if (adapter.getItemCount() == 3) {
                        // Three rows: names 1 to 3 are checked in order before the third row's
                        // time and place.
                        if (TextUtils.isEmpty(name1) || name1.length()<2 || name1.length()>4) {
                            Toasts.show(activity, "请输入正确姓名");
                        }else {
                            if (TextUtils.isEmpty(name2) || name2.length()<2 || name2.length()>4){
                                Toasts.show(activity, "请输入正确姓名");
                            }else {
                                if (TextUtils.isEmpty(name3) || name3.length()<2 || name3.length()>4){
                                    Toasts.show(activity, "请输入正确姓名");
                                }else {
                                    if(TextUtils.isEmpty(time3)){
                                        //时间为空
                                        Toasts.show(activity, "请选择出生时间");
                                    }else {
                                        if(TextUtils.isEmpty(place3)){
                                            //地点为空
                                            Toasts.show(activity, "请选择出生地点");
                                        }else {
                                            if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
                                                Toasts.show(activity, "请输入手机号码");
                                            }else {
                                                toNext();
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }else if (adapter.getItemCount() == 4) {
                        // Four rows: same chain, with names 1 to 4 and then the fourth row's time
                        // and place.
                        if (TextUtils.isEmpty(name1) || name1.length()<2 || name1.length()>4) {
                            Toasts.show(activity, "请输入正确姓名");
                        }else {
                            if (TextUtils.isEmpty(name2) || name2.length()<2 || name2.length()>4){
                                Toasts.show(activity, "请输入正确姓名");
                            }else {
                                if (TextUtils.isEmpty(name3) || name3.length()<2 || name3.length()>4){
                                    Toasts.show(activity, "请输入正确姓名");
                                }else {
                                    if (TextUtils.isEmpty(name4) || name4.length()<2 || name4.length()>4){
                                        Toasts.show(activity, "请输入正确姓名");
                                    }else {
                                        if(TextUtils.isEmpty(time4)){
                                            //时间为空
                                            Toasts.show(activity, "请选择出生时间");
                                        }else {
                                            if(TextUtils.isEmpty(place4)){
                                                //地点为空
                                                Toasts.show(activity, "请选择出生地点");
                                            }else {
                                                if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
                                                    Toasts.show(activity, "请输入手机号码");
                                                }else {
                                                    toNext();
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }else if (adapter.getItemCount() == 5) {
                        // Five rows, the maximum, since the add button is hidden once size reaches
                        // 5. Names 1 to 5 are checked, then the fifth row's time and place.
                        if (TextUtils.isEmpty(name1) || name1.length()<2 || name1.length()>4) {
                            Toasts.show(activity, "请输入正确姓名");
                        }else {
                            if (TextUtils.isEmpty(name2) || name2.length()<2 || name2.length()>4){
                                Toasts.show(activity, "请输入正确姓名");
                            }else {
                                if (TextUtils.isEmpty(name3) || name3.length()<2 || name3.length()>4){
                                    Toasts.show(activity, "请输入正确姓名");
                                }else {
                                    if (TextUtils.isEmpty(name4) || name4.length()<2 || name4.length()>4){
                                        Toasts.show(activity, "请输入正确姓名");
                                    }else {
                                        if (TextUtils.isEmpty(name5) || name5.length()<2 || name5.length()>4){
                                            Toasts.show(activity, "请输入正确姓名");
                                        }else {
                                            if(TextUtils.isEmpty(time5)){
                                                //时间为空
                                                Toasts.show(activity, "请选择出生时间");
                                            }else {
                                                if(TextUtils.isEmpty(place5)){
                                                    //地点为空
                                                    Toasts.show(activity, "请选择出生地点");
                                                }else {
                                                    if(TextUtils.isEmpty(etPhone.getText().toString().trim())){
                                                        Toasts.show(activity, "请输入手机号码");
                                                    }else {
                                                        toNext();
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Every failed check shows a toast and stays on this screen. toNext is reached
                // only at the end of a passing chain.
                break;
        }
    }

    /**
     * Sends all five slots no matter how many rows exist. The receiver must use nameSize to know
     * how many are meaningful. Unused slots carry null if never touched, or "" and the default
     * flags if their row was deleted.
     */
    private void toNext() {
        //跳转
        Intent intent =new Intent(activity,MasterTestSecondActivity.class);
        // The value here is passed exactly as received in onCreate, including null.
        intent.putExtra("greatId",greatId);
        // Holds the number of filled slots, from 1 to 5, read from the adapter at the moment of
        // the tap.
        intent.putExtra("nameSize",adapter.getItemCount());
        intent.putExtra("name1",name1);
        intent.putExtra("name2",name2);
        intent.putExtra("name3",name3);
        intent.putExtra("name4",name4);
        intent.putExtra("name5",name5);
        intent.putExtra("time1",time1);
        intent.putExtra("time2",time2);
        intent.putExtra("time3",time3);
        intent.putExtra("time4",time4);
        intent.putExtra("time5",time5);
        intent.putExtra("place1",place1);
        intent.putExtra("place2",place2);
        intent.putExtra("place3",place3);
        intent.putExtra("place4",place4);
        intent.putExtra("place5",place5);
        // sex values are 1 or 2 as set by the man and woman buttons. Slots never touched keep the
        // onCreate default of 1.
        intent.putExtra("sex1",sex1);
        intent.putExtra("sex2",sex2);
        intent.putExtra("sex3",sex3);
        intent.putExtra("sex4",sex4);
        intent.putExtra("sex5",sex5);
        // These are the item values reported by the time dialog, or 1 for a slot whose time was
        // never picked.
        intent.putExtra("isGong1",isGong1);
        intent.putExtra("isGong2",isGong2);
        intent.putExtra("isGong3",isGong3);
        intent.putExtra("isGong4",isGong4);
        intent.putExtra("isGong5",isGong5);
        // The extra keys are spelled isSolar, while the fields are isSorlar. The receiver must use
        // the key spelling.
        intent.putExtra("isSolar1",isSorlar1);
        intent.putExtra("isSolar2",isSorlar2);
        intent.putExtra("isSolar3",isSorlar3);
        intent.putExtra("isSolar4",isSorlar4);
        intent.putExtra("isSolar5",isSorlar5);
        // The number is trimmed the same way the empty check trimmed it. It is not written back to
        // "localNumber" here.
        intent.putExtra("phoneNumber",etPhone.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Holds the views of one person row. nameWatcher remembers the watcher attached on the last
     * bind, so the next bind of this recycled holder can detach it.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAdd, tvWoman, tvMan, tvTime, tvPlace, tvDelete,tvSolar;
        EditText etName;
        TextWatcher nameWatcher;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            tvAdd = (TextView) itemView.findViewById(R.id.tvAdd);
            tvMan = (TextView) itemView.findViewById(R.id.tvMan);
            tvWoman = (TextView) itemView.findViewById(R.id.tvWoman);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvPlace = (TextView) itemView.findViewById(R.id.tvPlace);
            tvSolar = (TextView) itemView.findViewById(R.id.tvSolar);
            etName = (EditText) itemView.findViewById(R.id.etName);
        }
    }

    /**
     * Draws the person rows and turns row taps into writes on the activity's numbered fields. Its
     * size is the only record of how many rows exist, since row content lives in the activity
     * fields and the views, not in a list.
     */
    class MyAdapter extends RecyclerView.Adapter {
        /**
         * The row count stays between 1 and 5: it starts at 1, the add button is hidden when size
         * is 5, and the only delete button is never shown on row 0.
         */
        int size;
        /**
         * Rebuilt on every place tap, so each picker's callback captures the row that opened it.
         */
        OptionsPickerView pvOptions;
        /**
         * Replaced by a new dialog on every time tap. The field only keeps the latest one.
         */
        DialogGLC mDialog;

        //构造方法
        public MyAdapter(int s) {
            size = s;
        }

        //添加 item
        public void addItem(int i) {
            // The count must grow before the notify call, because RecyclerView asks getItemCount
            // while handling the insert.
            size = size + 1;
            // i is the tapped row's position, and add is only visible on the last row, so i + 1
            // equals the old size. For example, tapping add on row 1 of 2 inserts row 2, giving 3
            // rows.
            notifyItemInserted(i + 1);
        }

        public void removeItem(int delete) {
            // Delete only shows on the last row, so this always removes the tail and no other
            // row's position, or its numbered fields, shifts.
            size = size - 1;
            notifyItemRemoved(delete);
            // The full rebind after the removal is what shows add, and delete where allowed, on
            // the row that has just become last. Without it that row would keep its buttons
            // hidden.
            notifyDataSetChanged();
        }

        /**
         * Every row uses the same item layout. No view types are used.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.item_master_test, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(inflate);
            return myViewHolder;
        }

        /**
         * Sets which buttons this row shows, then attaches fresh listeners that capture this
         * bind's position. That position selects which numbered field each tap writes, so only
         * positions 0 to 4 have any effect.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Delete appears only on the last row, and never when that row is row 0. For example,
            // with size 3, rows 0 and 1 hide it and row 2 shows it. With size 1, row 0 hides it.
            if (position == size - 1) {
                if (position == 0) {
                    myViewHolder.tvDelete.setVisibility(View.GONE);
                } else {
                    myViewHolder.tvDelete.setVisibility(View.VISIBLE);
                }
            }else {
                myViewHolder.tvDelete.setVisibility(View.GONE);
            }

            // Add appears only on the last row, and only while fewer than 5 rows exist. For
            // example, with size 5 row 4 hides it, and with size 4 row 3 shows it.
            if (position == size - 1) {
                if (size ==5) {
                    myViewHolder.tvAdd.setVisibility(View.GONE);
                }
                else {
                    myViewHolder.tvAdd.setVisibility(View.VISIBLE);
                }
            }else {
                myViewHolder.tvAdd.setVisibility(View.GONE);
            }
            //删除
            myViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                // Clears this row after removing it. The holder may be recycled for a later new
                // row, so blank views keep that row from opening with stale text.
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. Because delete shows only on
                    // the last row, this is always the final index.
                    removeItem(position);
                    //删除以后， 选择时间、 地点、性别等 恢复默认在
                    myViewHolder.etName.setText("");
                    myViewHolder.tvPlace.setText("");
                    myViewHolder.tvTime.setText("");
                    // This restores the pair of backgrounds the man button sets, which matches the
                    // sex default of 1 restored below.
                    myViewHolder.tvMan.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                    myViewHolder.tvWoman.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                    myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                    // Returns the deleted row's slot to the onCreate defaults, so toNext sends an
                    // empty name, time and place for it instead of old values.
                    if (position ==0 ){
                        name1 = "";
                        time1 = "";
                        place1 = "";
                        isGong1 = 1;
                        sex1 = 1;
                        isSorlar1 = 0 ;
                    }else if (position ==1){
                        name2 = "";
                        time2 = "";
                        place2 = "";
                        isGong2 = 1;
                        sex2 = 1;
                        isSorlar2 = 0 ;
                    }else if (position ==2){
                        name3 = "";
                        time3 = "";
                        place3 = "";
                        isGong3 = 1;
                        sex3 = 1;
                        isSorlar3 = 0 ;
                    }else if (position ==3){
                        name4 = "";
                        time4 = "";
                        place4 = "";
                        isGong4 = 1;
                        sex4 = 1;
                        isSorlar4 = 0 ;
                    }else if (position ==4){
                        name5 = "";
                        time5 = "";
                        place5 = "";
                        isGong5 = 1;
                        sex5 = 1;
                        isSorlar5 = 0 ;
                    }
                }
            });

            //添加
            myViewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                // Checks this row before allowing a new one. It reads the row's views, not the
                // activity fields, so the time and place counted are the ones shown on screen.
                @Override
                public void onClick(View v) {
                    // The name must be non-empty and 2 to 4 characters after trimming, the same
                    // rule the go button applies to the stored names.
                    if (TextUtils.isEmpty(myViewHolder.etName.getText().toString().trim())) {
                        //姓名为空
                        Toasts.show(activity, "请输入正确姓名");
                    }else if (myViewHolder.etName.getText().toString().trim().length()<2 || myViewHolder.etName.getText().toString().trim().length()>4){
                        Toasts.show(activity, "请输入正确姓名");

                    }else {
                        // tvTime only gets text from the time dialog's callback, so empty text
                        // means no time has been picked for this row.
                        if (TextUtils.isEmpty(myViewHolder.tvTime.getText().toString().trim())) {
                            //名字不为空   出身时间为空
                            Toasts.show(activity, "请选择出身时间");
                        } else {
                            if (TextUtils.isEmpty(myViewHolder.tvPlace.getText().toString().trim())) {
                                //名字不为空   出身时间  不为空  出生地为空
                                Toasts.show(activity, "请选择出身地点");
                            } else {
                                // This row is no longer the last, so its add and delete buttons
                                // are hidden right away; the new last row binds its own.
                                myViewHolder.tvAdd.setVisibility(View.GONE);
                                // Hides the buttons on this row at once. It will no longer be
                                // last, and its next bind would hide them anyway.
                                myViewHolder.tvDelete.setVisibility(View.GONE);
                                // Passing this row's position puts the new row directly after it,
                                // at the end of the list.
                                addItem(position);
                            }
                        }
                    }
                }
            });

            //time
            myViewHolder.tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the row position so the dialog's result lands in this row's time
                    // and isGong slot, and the view to show the chosen text.
                    showInDialog(position, myViewHolder.tvTime);
                }
            });

            //name
            // A rebound row drops the watcher of its earlier bind, so typing writes only this row's slot.
            myViewHolder.etName.removeTextChangedListener(myViewHolder.nameWatcher);
            // Without the removal above, a recycled holder would keep earlier watchers. Each of
            // those would still write into its own old position's slot on every keystroke.
            myViewHolder.nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the trimmed text as the slot's name on every edit. A position above 4
                    // writes nothing.
                    if (position ==0 ){
                        name1 = s.toString().trim() ;
                    }else if (position ==1){
                        name2 = s.toString().trim() ;
                    }else if (position ==2){
                        name3 = s.toString().trim() ;
                    }else if (position ==3){
                        name4 = s.toString().trim() ;
                    }else if (position ==4){
                        name5 = s.toString().trim() ;
                    }

                }
            };
            myViewHolder.etName.addTextChangedListener(myViewHolder.nameWatcher);
            //place
            myViewHolder.tvPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is built with this row's view and position before it is shown, so
                    // the selection fills the right slot.
                    showHyPickerView(myViewHolder.tvPlace,position);
                    pvOptions.show();
                }
            });
            //man
            myViewHolder.tvMan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the slot as 1 and gives the man button the selected background. The
                    // woman button gets the other background.
                    if (position ==0 ){
                        sex1 = 1;
                    }else if (position ==1){
                        sex2 = 1;
                    }else if (position ==2){
                        sex3 = 1;
                    }else if (position ==3){
                        sex4 = 1;
                    }else if (position ==4){
                        sex5 = 1;
                    }
                    myViewHolder.tvMan.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                    myViewHolder.tvWoman.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                }
            });
            //woman
            myViewHolder.tvWoman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the slot as 2. The woman listener swaps the two backgrounds, so
                    // whichever button was chosen carries the naming_man_bg drawable.
                    if (position ==0 ){
                        sex1 = 2;
                    }else if (position ==1){
                        sex2 = 2;
                    }else if (position ==2){
                        sex3 = 2;
                    }else if (position ==3){
                        sex4 = 2;
                    }else if (position ==4){
                        sex5 = 2;
                    }
                    myViewHolder.tvMan.setBackground(getResources().getDrawable(R.drawable.home_woman_bg));
                    myViewHolder.tvWoman.setBackground(getResources().getDrawable(R.drawable.naming_man_bg));
                }
            });
            // Toggles the row's solar tick. Each tap flips the slot between 0 and 1 and shows the
            // matching icon, so two taps return it to unticked.
            myViewHolder.tvSolar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position ==0 ){
                        // The icon is chosen from the stored flag, not from the view. A rebind
                        // therefore keeps the next tap consistent with the slot value.
                        if (isSorlar1 ==0 ){
                            //选中
                            myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                            isSorlar1 = 1 ;
                        }else {
                            //非选中
                            myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                            isSorlar1 = 0 ;
                        }
                    }else if (position ==1){
                        if (isSorlar2 ==0 ){
                            //选中
                            myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                            isSorlar2 = 1 ;
                        }else {
                            //非选中
                            myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                            isSorlar2 = 0 ;
                        }
                    }else if (position ==2){
                        if (isSorlar3 ==0 ){
                            //选中
                            myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                            isSorlar3 = 1 ;
                        }else {
                            //非选中
                            myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                            isSorlar3 = 0 ;
                        }
                    }else if (position ==3){
                        if (isSorlar4 ==0 ){
                            //选中
                            myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                            isSorlar4 = 1 ;
                        }else {
                            //非选中
                            myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                            isSorlar4 = 0 ;
                        }
                    }else if (position ==4){
                        if (isSorlar5 ==0 ){
                            //选中
                            myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_selected), null, null, null);
                            isSorlar5 = 1 ;
                        }else {
                            //非选中
                            myViewHolder.tvSolar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_home_unselect), null, null, null);
                            isSorlar5 = 0 ;
                        }
                    }
                }
            });
        }
        /**
         * Returns the tracked row count, which addItem and removeItem change before they notify.
         */
        @Override
        public int getItemCount() {
            return size;
        }
        //时间 选择器
        private void showInDialog(int position, TextView textView) {
            // Builds a new dialog on each call, tied to this row's position, so its callback
            // writes that row's time and isGong slot.
            mDialog = null;
            mDialog = new DialogGLC(position,activity, new DialogGLC.OnDialogClickListener() {
                @Override
                public void click(int code, String time, int item) throws ParseException, InterruptedException {
                    if (position ==0 ){
                        time1 = time ;
                        isGong1 = item ;
                    }else if (position ==1){
                        time2 = time ;
                        isGong2 = item ;
                    }else if (position ==2){
                        time3 = time ;
                        isGong3 = item ;
                    }else if (position ==3){
                        time4 = time ;
                        isGong4 = item ;
                    }else if (position ==4){
                        time5 = time ;
                        isGong5 = item ;
                    }
                    textView.setText(time);
                    // Switches the text to black once a value is set, the same colour the place
                    // picker uses for a chosen value.
                    textView.setTextColor(Color.parseColor("#000000"));
                }
            });
            // The dialog was just created, so this check runs on the new instance and not on any
            // earlier one.
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            } else {
                mDialog.setCancelable(true);
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.show();
                // A stored "LastTime" other than 0 sets the calendar's start point. When nothing
                // is stored, or 0 is stored, it starts from the current time.
                if (SpUtil.getInstance().getLong("LastTime") != 0) {
                    mDialog.initCalendar(SpUtil.getInstance().getLong("LastTime"), 0);
                } else {
                    mDialog.initCalendar(System.currentTimeMillis(), 0);
                }
            }
        }

        //地址 --- 选择器
        private void showHyPickerView(TextView textView,int position) {

            // Builds a three-column region picker for one row. On selection it joins the chosen
            // names into one string and stores it as that row's place.
            pvOptions = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    try {
                        // Concatenates the names from all three levels with no separator. The
                        // indexes come straight from the picker's three columns.
                        String tx = jsonBeans.get(options1).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME();
                        // Picks the place slot by the row position captured when the picker was
                        // built.
                        if (position ==0 ){
                            place1 = tx ;
                        }else if (position ==1){
                            place2 = tx ;
                        }else if (position ==2){
                            place3 = tx ;
                        }else if (position ==3){
                            place4 = tx ;
                        }else if (position ==4){
                            place5 = tx ;
                        }
                        textView.setTextColor(Color.parseColor("#000000"));
                        // Shows the same joined string that was just stored, so the view and the
                        // slot match.
                        textView.setText(jsonBeans.get(options1).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(options2).getRes().get(options3).getREGION_NAME());
                    } catch (Exception e) {
                        // Any exception on the three-level path, such as a city with no entry at
                        // options3, falls back to the province and city names only. That shorter
                        // text is still stored and shown.
                        String tx = jsonBeans.get(options1).getREGION_NAME()
                                + jsonBeans.get(options1).getCity().get(options2).getREGION_NAME();
                        if (position ==0 ){
                            place1 = tx ;
                        }else if (position ==1){
                            place2 = tx ;
                        }else if (position ==2){
                            place3 = tx ;
                        }else if (position ==3){
                            place4 = tx ;
                        }else if (position ==4){
                            place5 = tx ;
                        }
                        textView.setTextColor(Color.parseColor("#000000"));
                        textView.setText(tx);
                    }
                }
            }).build();
            // The three lists are handed over together, so the second and third columns follow the
            // entry chosen in the column before them.
            pvOptions.setPicker(jsonBeans, arrayLists, arrayLists1);
        }
    }


}
