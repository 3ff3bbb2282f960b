package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.network.name.activity.RewardRecordActivity;
import com.network.name.activity.ZhuanPanActivity;
import com.network.name.util.CommonDialogUtils;
import com.network.name.util.SpUtil;
import com.network.name.view.RotatePan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    /** A logged-in user without a paid order is offered the wheel at the first back press; it lands on the prize the stand-in drew, which the records list. */
    @Test
    public void drawLandsOnPrizeAndShowsInRecords() {
        Backend b = TestSupport.backend();
        TestSupport.login("13800000023");
        MainActivity main = TestSupport.start().get();
        TestSupport.waitFor(() -> TestSupport.dialog("立刻更新") != null);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d == CommonDialogUtils.CommentDialog));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.waitFor(() -> CommonDialogUtils.CommentDialog != null && CommonDialogUtils.CommentDialog.isShowing()
                && CommonDialogUtils.CommentDialog.findViewById(R.id.iv1) != null && !SpUtil.getInstance().getString("luoId").isEmpty());
        CommonDialogUtils.CommentDialog.findViewById(R.id.iv1).performClick();
        ZhuanPanActivity wheel = TestSupport.follow(ZhuanPanActivity.class);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ivGo) != null);
        String user = SpUtil.getInstance().getString("userId");
        Map<String, Object> draw = b.draws.stream().filter(d -> user.equals(d.get("userId"))).findFirst().get();
        List<String> ids = Arrays.asList(SpUtil.getInstance().getString("luoId").split(","));
        int slot = ids.indexOf(draw.get("id"));
        assertEquals(draw.get("prizeName"), SpUtil.getInstance().getString("luoName").split(",")[slot]);
        RotatePan pan = wheel.findViewById(R.id.rotatePan);
        assertEquals((360 - slot * 360f / ids.size()) % 360, pan.getRotation() % 360, 0.5f);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(result.getWindow().getDecorView()).contains((String) draw.get("prizeName")));

        ((ViewGroup) wheel.findViewById(R.id.luckpan_layout)).getChildAt(1).performClick();
        TestSupport.waitFor(() -> "暂无抽奖次数".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, b.draws.stream().filter(d -> user.equals(d.get("userId"))).count());

        wheel.findViewById(R.id.tvRecord).performClick();
        RecyclerView records = TestSupport.follow(RewardRecordActivity.class).findViewById(R.id.rvRecord);
        TestSupport.waitFor(() -> records.getAdapter() != null);
        assertEquals(!"0".equals(draw.get("prizeType")), TestSupport.texts(records).contains((String) draw.get("prizeName")));
    }
}
