/*
 * Builds the item list from the view model's item source in initView and starts the ad load in
 * initData. On lazyLoad it walks the list one item per second on a main-thread handler, marking
 * each item checked, rebinding its row and handing scroll positions to RecyclerScrollHelper. After
 * the last item it asks the view model to show the feed ad. The handler queue is cleared when the
 * view is destroyed.
 */
package com.xm.wifi.safedetect;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.R;
import com.xm.wifi.fragment.BaseLayoutFragment;
import com.xm.wifi.safedetect.data.DetectItem;

import java.util.List;

/**
 * The safe-detect page: checks its items one after another (the list follows the walk), then shows the feed ad
 * that {@link SafeDetectViewModel} loaded with the interstitial and the banner.
 */
public class SafeDetectFragment extends BaseLayoutFragment {
    /** Set when the user leaves a page of the routing shell by its back button. */
    public static boolean returnedFromShell;

    /**
     * One item per step: ten items take about ten seconds before the feed ad.
     */
    private static final long STEP_MILLIS = 1000;

    /**
     * Uses the main looper so the steps can touch views; its callbacks are removed in
     * onDestroyView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SafeDetectViewModel viewModel;
    private RecyclerView detectList;
    private List<DetectItem> items;
    private int next;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_safe_detect;
    }

    @Override
    protected void initView() {
        viewModel = new ViewModelProvider(this).get(SafeDetectViewModel.class);
        // The walk and the adapter share this list, so a state change made in checkNext shows when
        // the row rebinds.
        items = viewModel.getItemSource().buildItems();
        detectList = findViewById(R.id.detect_list);
        detectList.setLayoutManager(new LinearLayoutManager(getContext()));
        detectList.setAdapter(new ItemAdapter());
    }

    @Override
    protected void initData() {
        viewModel.loadAds(findViewById(R.id.detect_ad_container));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void lazyLoad() {
        // Each lazyLoad restarts from the first item, and the first check comes one step later.
        next = 0;
        handler.postDelayed(this::checkNext, STEP_MILLIS);
    }

    private void checkNext() {
        // Skips a step that fires after the view is gone.
        if (getView() == null) {
            return;
        }
        // Requires at least one item, since the first step reads index 0.
        items.get(next).state = 1;
        detectList.getAdapter().notifyItemChanged(next);
        LinearLayoutManager layoutManager = (LinearLayoutManager) detectList.getLayoutManager();
        // Passes the last fully visible row as the origin, with the index just checked and the
        // item count.
        RecyclerScrollHelper.getInstance()
                .setOriginPosition(layoutManager.findLastCompletelyVisibleItemPosition())
                .scrollIfNeeded(next, detectList, items.size());
        next++;
        // E.g. with 5 items, the steps check indices 0 to 4. After index 4, next becomes 5, so the
        // feed ad is shown instead of another step being posted.
        if (next < items.size()) {
            handler.postDelayed(this::checkNext, STEP_MILLIS);
        } else {
            viewModel.showFeedAd();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending steps are removed before the view is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code, not inflated.
            CheckedTextView row = new CheckedTextView(parent.getContext());
            row.setTextColor(0xff222222);
            row.setMinHeight(parent.getResources().getDimensionPixelSize(R.dimen.base_dp_40));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CheckedTextView row = (CheckedTextView) holder.itemView;
            DetectItem item = items.get(position);
            row.setText(item.label);
            // Any non-zero state counts as checked.
            row.setChecked(item.state != 0);
            row.setCheckMarkDrawable(item.state != 0 ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
