/*
 * Shows a debug menu from a list of pages kept in a static table under an int token. hold stores a
 * list and returns a new token, onCreate reads the token from its Intent and looks the list up,
 * and onDestroy drops the entry once the activity finishes. With exactly one page, its item views
 * are laid out directly. Otherwise each page becomes a button that either runs the page's click
 * action or opens another instance of this activity for that page alone.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.Collections;
import java.util.List;

/**
 * 调试菜单页：多个调试页时列出各页入口，一个调试页时列出它的条目
 */
public class DebugMenuActivity extends Activity {

    static final String EXTRA_TOKEN = DebugMenuActivity.class.getName();

    /**
     * Shared by all instances and guarded by the class lock in hold, peek and onDestroy.
     */
    private static final SparseArray<List<DebugModel>> HELD = new SparseArray<>();
    private static int nextToken;

    private int token;

    static synchronized int hold(List<DebugModel> models) {
        // Tokens start at 1, so the default 0 returned for a missing extra never matches an entry.
        HELD.put(++nextToken, models);
        return nextToken;
    }

    private static synchronized List<DebugModel> peek(int token) {
        List<DebugModel> models = HELD.get(token);
        // An unknown token gives an empty list, which shows an empty screen instead of failing.
        return models == null ? Collections.<DebugModel>emptyList() : models;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getIntent().getIntExtra(EXTRA_TOKEN, 0);
        List<DebugModel> models = peek(token);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        if (models.size() == 1) {
            DebugModel model = models.get(0);
            setTitle(model.getTitle());
            for (DebugModelItem item : model.getItems()) {
                list.addView(item.createView(this));
            }
        } else {
            for (DebugModel model : models) {
                Button entry = new Button(this);
                entry.setText(model.getTitle());
                // Each button captures its own model, so the click opens or runs that page.
                entry.setOnClickListener(v -> openModel(model));
                list.addView(entry);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    private void openModel(DebugModel model) {
        if (model.getClick() != null) {
            model.getClick().onClick();
            return;
        }
        Intent intent = new Intent(this, DebugMenuActivity.class);
        // The single page is held under a fresh token, so the child screen's onDestroy frees only
        // its own entry.
        intent.putExtra(EXTRA_TOKEN, hold(Collections.singletonList(model)));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry is removed only when finishing, so a recreated activity, which keeps the same
        // Intent and token, still finds its pages.
        if (isFinishing()) {
            synchronized (DebugMenuActivity.class) {
                HELD.remove(token);
            }
        }
    }
}
