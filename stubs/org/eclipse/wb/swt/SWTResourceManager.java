package org.eclipse.wb.swt;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in for the GUI designer's SWTResourceManager, which no package registry serves: loads
 * class-path images and fonts once and keeps them, so the screens can share them.
 */
public final class SWTResourceManager {
	private static final Map<String, Image> images = new HashMap<>();
	private static final Map<Image, Map<Image, Image>> decoratedImages = new HashMap<>();
	private static final Map<String, Font> fonts = new HashMap<>();

	private SWTResourceManager() {
	}

	/** The image at the class-path path, as seen from clazz; loaded on the first call. */
	public static Image getImage(Class<?> clazz, String path) {
		String key = clazz.getName() + '|' + path;
		Image image = images.get(key);
		if (image == null) {
			try (InputStream stream = clazz.getResourceAsStream(path)) {
				// A missing path fails here in this stub; the designer's class gives a placeholder
				// image instead.
				image = new Image(Display.getCurrent(), stream);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			images.put(key, image);
		}
		return image;
	}

	/** A new image: baseImage with decorator drawn over its middle; made once for each pair. */
	public static Image decorateImage(Image baseImage, Image decorator) {
		Map<Image, Image> decorated = decoratedImages.computeIfAbsent(baseImage, k -> new HashMap<>());
		Image result = decorated.get(decorator);
		if (result == null) {
			Rectangle base = baseImage.getBounds();
			Rectangle top = decorator.getBounds();
			result = new Image(Display.getCurrent(), base.width, base.height);
			GC gc = new GC(result);
			gc.drawImage(baseImage, 0, 0);
			// Centred in this stub; the designer's two-argument call puts the decorator at the
			// bottom right.
			gc.drawImage(decorator, (base.width - top.width) / 2, (base.height - top.height) / 2);
			gc.dispose();
			decorated.put(decorator, result);
		}
		return result;
	}

	/** The font of that name, size and style (SWT.NORMAL, SWT.BOLD, ...). */
	public static Font getFont(String name, int size, int style) {
		String key = name + '|' + size + '|' + style;
		Font font = fonts.get(key);
		if (font == null) {
			font = new Font(Display.getCurrent(), name, size, style);
			fonts.put(key, font);
		}
		return font;
	}

	/**
	 * The system colour of that id, such as SWT.COLOR_WHITE, made opaque: GTK gives some of them,
	 * such as SWT.COLOR_WIDGET_BORDER, no alpha, so text drawn in them would not show.
	 */
	public static Color getColor(int systemColorID) {
		return new Color(Display.getCurrent().getSystemColor(systemColorID).getRGB());
	}
}
