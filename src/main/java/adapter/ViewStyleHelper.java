package adapter;

import android.content.res.ColorStateList;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/** Binding helpers: a round layout's fill and border colours, and a text's paint flags. */
public final class ViewStyleHelper {
    private ViewStyleHelper() {
    }

    public static void setBackground(QMUIRoundLinearLayout view, int color) {
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) view.getBackground();
        drawable.setBgData(ColorStateList.valueOf(color));
    }

    public static void setStrokeColor(QMUIRoundLinearLayout view, int color) {
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) view.getBackground();
        drawable.setStrokeColors(ColorStateList.valueOf(color));
    }

    public static void setPaintFlags(TextView view, int flags) {
        view.setPaintFlags(view.getPaintFlags() | flags);
    }
}
