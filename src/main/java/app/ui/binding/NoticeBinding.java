/*
 * Binds a notice layout without data binding. bind looks up three views by id under the given root
 * and wraps them, and throws if any of them is absent. The fields are final and set once, so each
 * inflated view needs its own instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydalix.obsidianpro.R;

public final class NoticeBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView noticeIcon;

    @NonNull
    public final TextView noticeMessage;

    private NoticeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView noticeIcon,
            @NonNull TextView noticeMessage) {
        this.rootLayout = constraintLayout;
        this.noticeIcon = noticeIcon;
        this.noticeMessage = noticeMessage;
    }

    @NonNull
    public static NoticeBinding bind(@NonNull View rootView) {
        String missingId;
        // Each failed lookup records the field name and breaks out of the labeled block, skipping
        // the return and reaching the throw; lookups stop at the first missing view.
        missingId: {
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView.findViewById(R.id.layout_root);
            if (layoutRoot == null) {
                missingId = "layoutRoot";
                break missingId;
            }

            ImageView noticeIcon = (ImageView) rootView.findViewById(R.id.notice_icon);
            if (noticeIcon == null) {
                missingId = "noticeIcon";
                break missingId;
            }

            TextView noticeMessage = (TextView) rootView.findViewById(R.id.notice_message);
            if (noticeMessage == null) {
                missingId = "noticeMessage";
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException even when all three ids are found.
            return new NoticeBinding((ConstraintLayout) rootView, layoutRoot, noticeIcon,
                    noticeMessage);
        }
        // Example: if notice_icon is missing, the message ends with "noticeIcon".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
