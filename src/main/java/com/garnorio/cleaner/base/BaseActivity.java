/*
 * Gives subclasses a shared screen frame whose toolbar serves as the action bar, plus a stack of
 * back handlers that are asked before the default back navigation runs. When useSystemLayout()
 * returns false, onCreate installs the base layout, and every setContentView and addContentView
 * overload places the subclass's content inside that layout's content frame instead of the window.
 * When it returns true, those calls go straight to AppCompatActivity. The back key and the toolbar
 * home button both lead to navigateBack, which offers the event to registered handlers, newest
 * first. If none consumes it, the activity may start getUpIntent() when it is the task root.
 */
package com.garnorio.cleaner.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnorio.cleaner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Assigned only in onCreate, and only in base-layout mode, so it stays null when the system
     * layout is used.
     */
    @Nullable
    private Toolbar toolbar;
    /**
     * Host for the subclass's content in base-layout mode; while it is null, the setContentView
     * and addContentView overloads quietly drop what they are given.
     */
    @Nullable
    private FrameLayout contentFrame;

    /**
     * Kept in registration order, with the last element treated as the newest handler;
     * dispatchBackPressed walks it from the end.
     */
    private List<BackHandler> backHandlers = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 是否使用系统设置布局
        if (!useSystemLayout())
        {
            // Calls the superclass directly because this class's own override would route the
            // layout into contentFrame, which is still null at this point, and nothing would be
            // shown.
            super.setContentView(R.layout.activity_base);

            toolbar = findViewById(R.id.toolbar);
            contentFrame = findViewById(R.id.content_frame);
            // Making the toolbar the action bar is what makes its up arrow arrive as
            // android.R.id.home in onOptionsItemSelected.
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null)
            {
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public final void setContentView(@LayoutRes int layoutResID)
    {
        if (!useSystemLayout())
        {
            if (null != contentFrame)
            {
                // Clearing the frame first makes setContentView replace the previous content, as
                // the window version does; addContentView skips this step so that it appends.
                contentFrame.removeAllViews();
                getLayoutInflater().inflate(layoutResID, contentFrame);
            }
        }
        else
        {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public final void setContentView(View view)
    {
        // 是否使用系统设置布局
        if (!useSystemLayout())
        {
            if (null != contentFrame)
            {
                contentFrame.removeAllViews();
                contentFrame.addView(view);
            }
        }
        else
        {
            super.setContentView(view);
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        if (!useSystemLayout())
        {
            if (null != contentFrame)
            {
                contentFrame.removeAllViews();
                contentFrame.addView(view, params);
            }
        }
        else
        {
            super.setContentView(view, params);
        }
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams params)
    {
        if (!useSystemLayout())
        {
            if (null != contentFrame)
            {
                contentFrame.addView(view, params);
            }
        }
        else
        {
            super.addContentView(view, params);
        }
    }

    @Override
    public final void onBackPressed()
    {
        // Passes true so that handlers can tell the hardware back key apart from the toolbar
        // arrow, which passes false.
        navigateBack(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Returning true consumes the menu event even when no handler took the back action,
            // because navigateBack has already acted on it.
            navigateBack(false);
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void setTitleColor(@ColorInt int textColor)
    {
        // Sets the title colour on the activity and on the toolbar, so the custom action bar
        // follows the same colour.
        super.setTitleColor(textColor);
        toolbar.setTitleTextColor(textColor);
    }

    @Override
    public final void setTitle(int titleId)
    {
        // Mirrors the title onto the toolbar so the custom action bar shows the same text as the
        // activity title.
        super.setTitle(titleId);
        toolbar.setTitle(titleId);
    }

    @Override
    public final void setTitle(CharSequence title)
    {
        super.setTitle(title);
        toolbar.setTitle(title);
    }

    /**
     * 回退,获取是否拦住了(back key 模拟/返回键/toolbar 返回按钮)
     */
    protected void navigateBack(boolean fromBackKey)
    {
        // Default handling runs only when no handler consumes the event. For a task-root activity
        // with a non-null up intent, that intent is started and this activity finished. The early
        // return keeps super.onBackPressed from also running and finishing the activity a second
        // time.
        if (!dispatchBackPressed(fromBackKey))
        {
            // 任务栈根页面回退时跳转到上级页面
            if (isTaskRoot())
            {
                Intent upIntent = getUpIntent();
                if (upIntent != null)
                {
                    startActivity(upIntent);
                    finish();
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * back按钮/返回键/home返回按钮分发
     */
    protected boolean dispatchBackPressed(boolean fromBackKey)
    {
        if (!backHandlers.isEmpty())
        {
            // Starts the iterator past the last element so the newest handler is asked first. For
            // example, with [A, B], B is asked first, and A is asked only if B returns false; the
            // first true stops the walk.
            ListIterator<BackHandler> iterator = backHandlers.listIterator(backHandlers.size());
            while (iterator.hasPrevious())
            {
                if (iterator.previous().handleBack(fromBackKey))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 提供获取是否使用系统设置布局
     */
    protected abstract boolean useSystemLayout();

    /**
     * Returns null by default, so a task-root activity falls through to plain back behaviour
     * unless a subclass supplies a parent screen.
     */
    protected Intent getUpIntent()
    {
        return null;
    }

    public final void addBackHandler(BackHandler handler)
    {
        // Removing an existing entry and adding it again moves that handler to the newest
        // position, so each handler appears at most once.
        if (backHandlers.contains(handler))
        {
            backHandlers.remove(handler);
        }
        backHandlers.add(handler);
    }

    public final void removeBackHandler(BackHandler handler)
    {
        // Removing a handler that was never added leaves the list unchanged.
        backHandlers.remove(handler);
    }

    public interface BackHandler
    {
        /**
         * Return true to consume the back event and stop any older handlers and the default
         * navigation from running.
         */
        boolean handleBack(boolean fromBackKey);
    }
}
