package qmw.app.common.util;

import java.util.Arrays;
import java.util.List;

/**
 * Tells files apart by the type that their names end with.
 */
public class FileUtil {

	private static final List<String> IMAGE_TYPES = Arrays.asList("png", "jpg", "jpeg", "gif", "bmp");

	/**
	 * The lower-case text after the name's last dot, or "" when it has none.
	 */
	public static String getFileType(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
	}

	public static boolean isImage(String fileType) {
		return IMAGE_TYPES.contains(fileType);
	}
}
