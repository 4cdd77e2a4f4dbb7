package app.ui.binding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import app.model.DepositInfo;

/**
 * The top bar of the money screens' layouts: a back arrow that closes the screen, the title, and
 * the optional right-hand text with its action.
 */
public class MoneyNavAdapters {
    public static void setNav(View back, TextView title, TextView right, DepositInfo info) {
        title.setText(info == null ? null : info.getTitle());
        String rightText = info == null ? null : info.getRightText();
        right.setText(rightText);
        right.setVisibility(rightText == null || rightText.isEmpty() ? View.GONE : View.VISIBLE);
        right.setOnClickListener(info == null || info.getRightAction() == null ? null : v -> info.getRightAction().invoke());
        back.setOnClickListener(v -> {
            Context context = v.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) ((Activity) context).finish();
        });
    }
}
