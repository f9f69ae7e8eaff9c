/*
 * Keeps the caller's whole text in fullText and, after any layout that needs more than maxLines
 * lines, shows a shortened copy that ends with the ellipsis.
 */
package qmw.app.common.view;

import android.content.Context;
import android.text.Layout;
import android.widget.TextView;

/**
 * A TextView that cuts its text after the last allowed line and ends it with the given ellipsis.
 */
public class TextViewMutilineEllipse extends TextView {

	private String ellipsis = "...";
	private int maxLines = Integer.MAX_VALUE;
	private CharSequence fullText = "";

	public TextViewMutilineEllipse(Context context) {
		super(context);
	}

	public void setEllipsis(String ellipsis) {
		this.ellipsis = ellipsis;
	}

	@Override
	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		super.setMaxLines(maxLines);
	}

	public void setText(String text) {
		fullText = text == null ? "" : text;
		super.setText(fullText);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Layout layout = getLayout();
		// Once the shortened copy is shown it no longer equals fullText, so the layout pass that
		// follows setting it stops here and does not cut again.
		if (layout == null || layout.getLineCount() <= maxLines || !getText().toString().equals(fullText.toString())) {
			return;
		}
		int end = layout.getLineEnd(maxLines - 1);
		// getLineEnd gives the index just past the last allowed line, and the ellipsis length is
		// taken off so the mark fits there; an end of 40 with "..." keeps 37 characters.
		CharSequence cut = fullText.subSequence(0, Math.max(0, end - ellipsis.length()));
		super.setText(cut + ellipsis);
	}
}
