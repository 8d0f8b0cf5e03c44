package scratch;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.*;
import androidx.work.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import java.util.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class ScratchTest {
    static class VH extends RecyclerView.ViewHolder { VH(View v) { super(v); } }
    static class Ad extends ListAdapter<String, VH> {
        int binds;
        Ad() { super(new DiffUtil.ItemCallback<String>() {
            public boolean areItemsTheSame(String a, String b) { return a.substring(0, a.length() - 1).equals(b.substring(0, b.length() - 1)); }
            public boolean areContentsTheSame(String a, String b) { return a.equals(b); } }); }
        public VH onCreateViewHolder(ViewGroup p, int t) { TextView tv = new TextView(p.getContext()); tv.setLayoutParams(new RecyclerView.LayoutParams(-1, 50)); return new VH(tv); }
        public void onBindViewHolder(VH h, int pos) { binds++; ((TextView) h.itemView).setText(getItem(pos)); }
    }
    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 500, 500);
    }
    @Test public void recycler() {
        Context c = RuntimeEnvironment.getApplication();
        RecyclerView rv = new RecyclerView(c);
        rv.setLayoutManager(new LinearLayoutManager(c));
        Ad ad = new Ad();
        rv.setAdapter(ad);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < 100; i++) l.add(i + "x");
        ad.submitList(l);
        layout(rv);
        assertEquals(10, rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) System.out.println("child " + i + " [" + ((TextView) rv.getChildAt(i)).getText() + "] pos " + rv.getChildAdapterPosition(rv.getChildAt(i)) + " top " + rv.getChildAt(i).getTop());
        assertEquals("0x", ((TextView) rv.getChildAt(0)).getText().toString());
        final int[] scrolled = {0};
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() { public void onScrolled(RecyclerView r, int dx, int dy) { scrolled[0] += dy; } });
        rv.scrollBy(0, 120);
        assertEquals(120, scrolled[0]);
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        assertEquals(2, lm.findFirstVisibleItemPosition());
        assertEquals(-20, rv.getChildAt(0).getTop());
        rv.scrollBy(0, -1000);
        assertEquals(0, lm.findFirstVisibleItemPosition());
        assertEquals(0, rv.getChildAt(0).getTop());
        rv.scrollToPosition(50);
        layout(rv);
        assertNotNull(rv.findViewHolderForAdapterPosition(50));
        assertEquals(450, rv.findViewHolderForAdapterPosition(50).itemView.getTop());
        rv.scrollBy(0, 100000);
        assertEquals(99, lm.findLastVisibleItemPosition());
        assertEquals(500, rv.getChildAt(rv.getChildCount() - 1).getBottom());
        // diff
        List<String> l2 = new ArrayList<>(l);
        l2.set(99, "99y");
        l2.remove(98);
        int before = ad.binds;
        ad.submitList(l2);
        shadowOf(Looper.getMainLooper()).idle();
        long deadline = System.currentTimeMillis() + 2000;
        while (ad.getCurrentList() != l2 && System.currentTimeMillis() < deadline) { try { Thread.sleep(10); } catch (InterruptedException e) {} shadowOf(Looper.getMainLooper()).idle(); }
        assertEquals(99, ad.getItemCount());
        layout(rv);
        assertEquals(98, lm.findLastVisibleItemPosition());
        TextView last = (TextView) rv.getChildAt(rv.getChildCount() - 1);
        assertEquals(l2.get(98), last.getText().toString());
        System.out.println("binds after diff " + (ad.binds - before) + " children " + rv.getChildCount());
        // grid
        RecyclerView g = new RecyclerView(c);
        g.setLayoutManager(new GridLayoutManager(c, 4));
        Ad ad2 = new Ad(); g.setAdapter(ad2); ad2.submitList(l);
        layout(g);
        for (int i = 0; i < 9; i++) System.out.println("g " + i + " pos " + g.getChildAdapterPosition(g.getChildAt(i)) + " l " + g.getChildAt(i).getLeft() + " t " + g.getChildAt(i).getTop() + " w " + g.getChildAt(i).getWidth()+ " h " + g.getChildAt(i).getHeight());
        assertEquals(40, g.getChildCount());
        assertEquals(125, g.getChildAt(1).getLeft());
        assertEquals(50, g.getChildAt(4).getTop());
        // wrap content
        RecyclerView w = new RecyclerView(c);
        w.setLayoutManager(new LinearLayoutManager(c, RecyclerView.VERTICAL, false));
        Ad ad3 = new Ad(); w.setAdapter(ad3); ad3.submitList(l.subList(0, 3));
        w.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(150, w.getMeasuredHeight());
    }

    public static class W extends Worker {
        static volatile String got;
        public W(Context c, WorkerParameters p) { super(c, p); }
        public Result doWork() { got = getInputData().getString("k"); return Result.success(); }
    }
    @Test public void work() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        WorkManager wm = WorkManager.getInstance(c);
        OneTimeWorkRequest r = new OneTimeWorkRequest.Builder(W.class).setInputData(new Data.Builder().putString("k", "v").build()).addTag("t").build();
        wm.enqueueUniqueWork("u", ExistingWorkPolicy.KEEP, r);
        long deadline = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < deadline && !wm.getWorkInfosForUniqueWork("u").get().get(0).getState().isFinished()) Thread.sleep(10);
        assertEquals(WorkInfo.State.SUCCEEDED, wm.getWorkInfosForUniqueWork("u").get().get(0).getState());
        assertEquals("v", W.got);
    }
}
