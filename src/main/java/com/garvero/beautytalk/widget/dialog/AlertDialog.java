package com.garvero.beautytalk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvero.beautytalk.R;

/**
 * 通用对话框: a dialog on a layout, built with the fluent Builder (texts, click listeners, size,
 * background, position), e.g.
 * new AlertDialog.Builder(context).setContentView(R.layout.x).setText(id, text).setClickListener(id, l).show().
 */
public class AlertDialog extends Dialog {

    private View contentView;

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        return (T) contentView.findViewById(viewId);
    }

    public static class Builder {

        private final Context context;
        private final int themeResId;
        private int layoutId;
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
        private boolean cancelable = true;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        private int backShape;
        private boolean fullScreen;

        public Builder(Context context) {
            this(context, R.style.Dialog);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setClickListener(int viewId, View.OnClickListener listener) {
            clickListeners.put(viewId, listener);
            return this;
        }

        public Builder setCancleable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Full screen width, edge to edge.
         */
        public Builder fullScreen() {
            this.width = WindowManager.LayoutParams.MATCH_PARENT;
            this.fullScreen = true;
            return this;
        }

        /**
         * At the bottom of the screen.
         */
        public Builder setBottom() {
            this.gravity = Gravity.BOTTOM;
            return this;
        }

        /**
         * The window background, a drawable resource (e.g. a rounded shape).
         */
        public Builder setBackShape(int drawableId) {
            this.backShape = drawableId;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            for (int i = 0; i < texts.size(); i++) {
                ((TextView) view.findViewById(texts.keyAt(i))).setText(texts.valueAt(i));
            }
            for (int i = 0; i < clickListeners.size(); i++) {
                view.findViewById(clickListeners.keyAt(i)).setOnClickListener(clickListeners.valueAt(i));
            }
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                if (backShape != 0) {
                    window.setBackgroundDrawableResource(backShape);
                } else if (fullScreen) {
                    // the theme's background is inset from the screen edges
                    window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
                if (fullScreen) {
                    window.getDecorView().setPadding(0, 0, 0, 0);
                }
                window.setGravity(gravity);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = width;
                lp.height = height;
                window.setAttributes(lp);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
