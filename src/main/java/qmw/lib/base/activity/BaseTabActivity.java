package qmw.lib.base.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * A screen with a row of tab buttons above or below a container that hosts the chosen tab's
 * screen. Subclasses call setContentViewReg before super.onCreate.
 */
public abstract class BaseTabActivity extends ActivityGroup implements View.OnClickListener {

	private int layoutResId;

	protected void setContentViewReg(int layoutResID) {
		this.layoutResId = layoutResID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResId);
		initRadioBtns();
	}

	/** Registers each tab button through initRadioBtn. */
	protected abstract void initRadioBtns();

	protected void initRadioBtn(int id) {
		findViewById(id).setOnClickListener(this);
	}

	/** Marks the tab with the given id as chosen. */
	public abstract void changeTabStyle(int vid);

	/** The view that hosts the tab's screen. */
	protected abstract ViewGroup getContainer();

	/**
	 * Starts cls under name, afresh each time, with params as string extras, and shows its window
	 * in the container.
	 */
	protected void setContainerView(String name, Class<?> cls, Map<String, String> params) {
		Intent intent = new Intent(this, cls);
		for (Map.Entry<String, String> param : params.entrySet()) {
			intent.putExtra(param.getKey(), param.getValue());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view = getLocalActivityManager().startActivity(name, intent).getDecorView();
		ViewGroup container = getContainer();
		container.removeAllViews();
		container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
