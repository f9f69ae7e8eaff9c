package qmw.app.common.sharesdk;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义logo
 */
public class CustomerLogo {
	/** logo不可用时候的图片 */
	public Bitmap disableLogo;
	/** logo可用时候的图片 */
	public Bitmap enableLogo; 
	/** logo的标签 */
	public String label;
	/** logo点击事件 */
	public View.OnClickListener listener;
}
