/*
 * Home screen for master listings. lazyLoad builds a cancelable dialog, binds the views and
 * requests the master list with no parameters. A "200" reply with non-empty data is parsed into
 * MasterListV2, and on the UI thread its three lists feed three RecyclerView adapters. Recommended
 * entries with a banner URL feed the banner, and the first entry's id is stored so that a second
 * request can save a weixin account value to SpUtil. A "1004" reply clears the stored token and
 * opens login. Three tab buttons choose which of the three list sections is visible, and all
 * videos are released on pause.
 */
package com.network.name.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.network.name.MainActivity;
import com.network.name.R;
import com.network.name.activity.CompanyNameMeasurementActivity;
import com.network.name.activity.FamousMasterRecordActivity;
import com.network.name.activity.LoginActivity;
import com.network.name.adapter.GreatListAdapter;
import com.network.name.adapter.GreatListAdapterCeMing;
import com.network.name.adapter.GreatListAdapterCompany;
import com.network.name.base.BaseFragment;
import com.network.name.bean.MasterListV2;
import com.network.name.bean.WeiXinBean;
import com.network.name.net.BaseRepository;
import com.network.name.net.UserEventRepository;
import com.network.name.util.GoToScoreUtils;
import com.network.name.util.LogUtil;
import com.network.name.util.SpUtil;
import com.network.name.util.ThreadUtils;
import com.network.name.util.Utils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FamousMasterFragmentNew extends BaseFragment implements View.OnClickListener {
	private MZBannerView mMainBannerpager;
	/**
	 * Holds the banner image URLs; cleared and refilled on each successful list load before
	 * initBanner hands it to the banner.
	 */
	private ArrayList<String> bannerList = new ArrayList<>();
	private TextView tvOrder;
	private TextView tvName;
	private TextView tvCompanyName;
	private LinearLayout llQiMingList;
	private RecyclerView rvCompany;
	private ImageView iv1;
	private LinearLayout ll2;
	private LinearLayout llHeight;
	private ScrollView scrollview;
	private JZVideoPlayerStandard jz_video;
	private LinearLayout llChooseTitle;
	private TextView tv_Number;
	/**
	 * Both heights are written by post() callbacks after layout, so they read 0 until the first
	 * layout pass has finished.
	 */
	private int height;
	private int height2;
	private TextView tv_getName;
	private RecyclerView rvMaster;
	private RelativeLayout rlCompany;
	private RelativeLayout rlJie;
	private TextView tvJieMing;
	private RecyclerView rvJie;

	private GreatListAdapter adapter;
	private GreatListAdapterCompany adapterCompany;
	private GreatListAdapterCeMing adapterCeMing;
	/**
	 * Created in lazyLoad and dismissed by the list callbacks and in onDestroy.
	 */
	private   AlertDialog mDialog;

	@Override
	protected int setContentView() {
		return R.layout.fragment_famous_masternew;
	}

	public static FamousMasterFragmentNew newInstance(String produceUserName) {
		FamousMasterFragmentNew fragment = new FamousMasterFragmentNew();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releasing every JZ player on pause stops the home video from playing on while the
		// fragment is hidden.
		JZVideoPlayerStandard.releaseAllVideos();
	}

	@Override
	protected void lazyLoad() {
        // The dialog must exist before initList runs, because the list callbacks call
        // mDialog.dismiss without a null check.
        View view = View.inflate(getActivity(), R.layout.dialog, null);
        mDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setView(view).setCancelable(true).create();
		// initView comes before initData so that the RecyclerViews have layout managers and fields
		// before the callback sets adapters on them.
		initView();
		initData();
	}

	private void initData() {
		initList();
	}

	private void initBanner() {
		// Actions depend on page position, not on the URL: page 0 opens company name measurement,
		// page 1 opens the app market for a fixed package, and every later page switches the host
		// MainActivity's top pager to index 2.
		mMainBannerpager.setBannerPageClickListener((view, pos) -> {
			if (pos == 0) {
				startActivity(new Intent(getActivity(), CompanyNameMeasurementActivity.class));
			} else if (pos == 1) {
				//跳转到应用市场
				GoToScoreUtils.goToMarket(getActivity(), "com.goodname.assistant");
			} else {
				((MainActivity) getActivity()).index_vp_fragment_list_top.setCurrentItem(2);
			}
		});
		// The factory makes a fresh BannerViewHolder for each page, so each page keeps its own
		// ImageView.
		mMainBannerpager.setPages(bannerList, () -> {
			return new BannerViewHolder();
		});
		mMainBannerpager.setIndicatorVisible(true);
	}

	private void initList() {
		// Parameters are null; every UI change made from this callback goes through
		// ThreadUtils.runOnUiThread.
		BaseRepository.requestHttp(null, "https://api.example/api/guest/greatMaster/getGreatMasterListV2", new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.e("onFailure", e.getMessage());
                mDialog.dismiss();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String responseStr = response.body().string();
				LogUtil.e("onResponse,{}", "大师列表：" + responseStr);
				// Both stay null if the body is not JSON; optString returns "" for a missing data
				// key, which TextUtils.isEmpty treats as empty, so no list is parsed in that case.
				String code = null;
				String data = null;
				try {
					JSONObject jsonObject = new JSONObject(responseStr);
					code = jsonObject.optString("code");
					data = jsonObject.optString("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("200".equals(code)) {
					if (!TextUtils.isEmpty(data)) {
						// The full body is parsed again into the bean; qiming, gongsi and jieming
						// may be null and are passed to the adapters as they are.
						MasterListV2 masterListV2 = new Gson().fromJson(responseStr, MasterListV2.class);
						List<MasterListV2.DataDTO.QimingDTO> list = masterListV2.data.qiming;


						ThreadUtils.runOnUiThread(() -> {
                            mDialog.dismiss();
							// Clearing first keeps a repeated load from doubling the banner pages.
							bannerList.clear();
							if (list != null && !list.isEmpty()) {
								//获取微信号
								SpUtil.getInstance().putString("weixinmainid", list.get(0).id);
								getWeiXin();
							}
							// Each adapter gets its own item layout: qiming feeds rvMaster, gongsi
							// feeds rvCompany and jieming feeds rvJie.
							adapter = new GreatListAdapter(getContext(), R.layout.item_master_homelist, list);
							adapterCompany = new GreatListAdapterCompany(getContext(), R.layout.item_mastercompany,
									masterListV2.data.gongsi);
							adapterCeMing = new GreatListAdapterCeMing(getContext(), R.layout.item_master_list, masterListV2.data.jieming);
							//轮播图
							for (int i = 0; list != null && i < list.size(); i++) {
								if (list.get(i).bannerUrl != null && !list.get(i).bannerUrl.equals("") && list.get(i).isRecommend == 1)
									bannerList.add(list.get(i).bannerUrl);
							}

							// Must follow the loop, since setPages reads bannerList as it stands
							// at this moment.
							initBanner();


							rvMaster.setAdapter(adapter);
							rvCompany.setAdapter(adapterCompany);
							rvJie.setAdapter(adapterCeMing);

						});
					}
				} else if ("1004".equals(code)) {
					// The toast reports an expired login; storing "" as the token makes the
					// tvOrder check in onClick treat the user as logged out.
					ThreadUtils.runOnUiThread(() -> {
						if (getActivity() == null) {
							return;
						}
						Toast.makeText(getActivity(), "登录失效，请重新登陆", Toast.LENGTH_SHORT).show();
						//清空本地token
						SpUtil.getInstance().putString("token", "");
						startActivity(new Intent(getActivity(), LoginActivity.class));
					});
				} else {
                    // Any other code only closes the dialog; the lists and banner stay empty.
                    mDialog.dismiss();
                }
			}
		});
	}

	private void getWeiXin() {
		Map<String, Object> params = new HashMap<>(2);
		params.put("id", SpUtil.getInstance().getString("weixinmainid"));
		// Sends the first master's stored id; failures are only logged, so any weixinaccount value
		// saved earlier stays in SpUtil.
		BaseRepository.requestHttp(params, "https://api.example/common/queryWeixinAccount", new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.e("onFailure", e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String responseStr = response.body().string();
				LogUtil.e("onResponse,{}", "获取微信号：" + responseStr);
				String code = null;
				String data = null;
				try {
					JSONObject jsonObject = new JSONObject(responseStr);
					code = jsonObject.optString("code");
					data = jsonObject.optString("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if ("200".equals(code)) {
					if (!TextUtils.isEmpty(data)) {
						WeiXinBean weiXinBean = new Gson().fromJson(responseStr, WeiXinBean.class);

						ThreadUtils.runOnUiThread(() -> {
							// Saved under "weixinaccount" for other screens to read; nothing in
							// this fragment displays it.
							SpUtil.getInstance().putString("weixinaccount", weiXinBean.data.paramValue);

						});
					}
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void initView() {

		tvOrder = findViewById(R.id.tvOrder);
		llChooseTitle = findViewById(R.id.llChooseTitle);
		tvName = findViewById(R.id.tvName);
		tvCompanyName = findViewById(R.id.tvCompanyName);
		tvJieMing = findViewById(R.id.tvJieMing);
		llQiMingList = findViewById(R.id.llQiMingList);
		tv_Number = findViewById(R.id.tv_Number);
		jz_video = findViewById(R.id.jz_video);

		rvJie = findViewById(R.id.rvJie);
		rvCompany = findViewById(R.id.rvCompany);
		rlCompany = findViewById(R.id.rlCompany);
		rlJie = findViewById(R.id.rlJie);
		mMainBannerpager = findViewById(R.id.main_bannerpager);
		iv1 = findViewById(R.id.iv1);
		ll2 = findViewById(R.id.ll2);
		llHeight = findViewById(R.id.llHeight);
		scrollview = findViewById(R.id.scrollview);
		tv_getName = findViewById(R.id.tv_getname);
		rvMaster = findViewById(R.id.rv_master);
		tv_getName.setOnClickListener(this);

		tvJieMing.setOnClickListener(this);
		tvCompanyName.setOnClickListener(this);
		tvName.setOnClickListener(this);
		rvMaster.setLayoutManager(new LinearLayoutManager(getActivity()));
		rvCompany.setLayoutManager(new LinearLayoutManager(getActivity()));
		rvJie.setLayoutManager(new LinearLayoutManager(getActivity()));

		// post() waits until the view has been laid out, because getHeight() returns 0 before
		// layout.
		ll2.post(() -> {
			height = ll2.getHeight();
		});
		mMainBannerpager.post(() -> {
			//布局完成后获取控件高度
			height2 = mMainBannerpager.getHeight();
		});

		// Plays a fixed remote video with screen mode 0 and an empty title; the fullscreen button
		// is then hidden.
		jz_video.setUp("https://media.example/great_master/video/haomingzi.mp4", 0,
				"");
		jz_video.fullscreenButton.setVisibility(View.GONE);
		jz_video.thumbImageView.setBackground(getContext().getResources().getDrawable(R.mipmap.ic_vedio));
		// Clicks on the player area send a "dashi"/"shipin" event through Utils.postData.
		jz_video.setOnClickListener(view -> {
			Utils.postData(getActivity(), "dashi", "shipin", "", "");
		});

		// Shows the totalNumber string exactly as stored in SpUtil.
		tv_Number.setText(SpUtil.getInstance().getString("totalNumber"));
		rvMaster.setHasFixedSize(true);
		tvOrder.setOnClickListener(this);
		rvMaster.setNestedScrollingEnabled(false);

		// The tab row is hidden when either stored flag equals "1" and shown otherwise.
		if (SpUtil.getInstance().getString("greateMasterBtnFlag").equals("1") || SpUtil.getInstance().getString("freeColseFlag").equals("1")) {
			llChooseTitle.setVisibility(View.GONE);
		} else {
			llChooseTitle.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// Each tab uses the same pattern: the chosen button gets yellow_5 with white text, the
		// other two get whitebg_5 with black text, and exactly one of llQiMingList, rlJie and
		// rlCompany is left visible.
		switch (v.getId()) {
			case R.id.tvCompanyName:
				tvCompanyName.setBackground(getResources().getDrawable(R.drawable.yellow_5));
				tvCompanyName.setTextColor(Color.parseColor("#ffffff"));
				tvName.setBackground(getResources().getDrawable(R.drawable.whitebg_5));
				tvName.setTextColor(Color.parseColor("#000000"));
				tvJieMing.setBackground(getResources().getDrawable(R.drawable.whitebg_5));
				tvJieMing.setTextColor(Color.parseColor("#000000"));
				llQiMingList.setVisibility(View.GONE);
				rlJie.setVisibility(View.GONE);
				rlCompany.setVisibility(View.VISIBLE);
				break;
			case R.id.tvJieMing:
				tvJieMing.setBackground(getResources().getDrawable(R.drawable.yellow_5));
				tvJieMing.setTextColor(Color.parseColor("#ffffff"));
				tvCompanyName.setBackground(getResources().getDrawable(R.drawable.whitebg_5));
				tvCompanyName.setTextColor(Color.parseColor("#000000"));
				tvName.setBackground(getResources().getDrawable(R.drawable.whitebg_5));
				tvName.setTextColor(Color.parseColor("#000000"));
				llQiMingList.setVisibility(View.GONE);
				rlJie.setVisibility(View.VISIBLE);
				rlCompany.setVisibility(View.GONE);


				break;
			case R.id.tvName:
				tvName.setBackground(getResources().getDrawable(R.drawable.yellow_5));
				tvName.setTextColor(Color.parseColor("#ffffff"));
				tvCompanyName.setBackground(getResources().getDrawable(R.drawable.whitebg_5));
				tvCompanyName.setTextColor(Color.parseColor("#000000"));
				tvJieMing.setBackground(getResources().getDrawable(R.drawable.whitebg_5));
				tvJieMing.setTextColor(Color.parseColor("#000000"));
				llQiMingList.setVisibility(View.VISIBLE);
				rlJie.setVisibility(View.GONE);
				rlCompany.setVisibility(View.GONE);
				break;
			case R.id.tvOrder:
				// An empty or missing token sends the user to login and returns, so the record
				// screen opens only for a logged-in user.
				if (TextUtils.isEmpty(SpUtil.getInstance().getString("token"))) {
					startActivity(new Intent(getContext(), LoginActivity.class));//跳转到登录页面
					return;
				}
                startActivity(new Intent(getActivity(), FamousMasterRecordActivity.class));
				break;
			case R.id.tv_getname:
				// Logs the click in two ways, first as a user event and then through postData, and
				// only then calls Utils.openMiNiNewDaShi.
				UserEventRepository.addUserClickEvent("grandmaster_name", "click_home");
				Utils.postData(getActivity(), "dashi", "zixun", "", "");
				Utils.openMiNiNewDaShi();
				break;
			default:
				break;
		}
	}

	private int dp2px(int dp) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * scale);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a fragment destroyed before lazyLoad ever created the dialog.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * 轮播图的ViewHolder，用Glide加载图片地址
	 */
	public static class BannerViewHolder implements MZViewHolder<String> {
		/**
		 * Set in createView and used in onBind, so createView must run on a holder before onBind.
		 */
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			// 返回页面布局文件
			View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
			mImageView = view.findViewById(R.id.banner_image);
			return view;
		}

		/**
		 * Glide loads the page's URL string from bannerList into the ImageView created for this
		 * holder.
		 */
		@Override
		public void onBind(Context context, int position, String data) {
			// 数据绑定
			Glide.with(context).load(data).into(mImageView);
		}


	}


}
