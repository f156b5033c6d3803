// Stand-in for the app's backend: makes the placeholder media (images, audio, pages) that the
// stand-in backend serves under /files/ and packs into tour archives, from the file name alone.
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import javax.imageio.ImageIO;

/**
 * Deterministic placeholder bytes for a media file name: a real PNG or JPEG of a colour taken
 * from the name, about two seconds of silent MP3, or a small HTML page.
 */
final class Media {

    private Media() {
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    static String contentType(String name) {
        switch (extension(name)) {
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            case "html": return "text/html; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    static byte[] generate(String name) {
        String ext = extension(name);
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
                return image(name, "png".equals(ext) ? "png" : "jpg");
            case "mp3":
                return silentMp3(2);
            case "html":
                return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><p>"
                        + name + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            default:
                return ("placeholder " + name).getBytes(StandardCharsets.UTF_8);
        }
    }

    private static byte[] image(String name, String format) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        int h = name.hashCode();
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color((h >> 16) & 0xff, (h >> 8) & 0xff, h & 0xff));
        g.fillRect(0, 0, 64, 48);
        g.setColor(Color.WHITE);
        g.fillRect(0, 40, 64, 8);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MPEG-1 Layer III frames, 128 kbit/s, 44.1 kHz, mono, with all-zero (silent) frame data. */
    private static byte[] silentMp3(int seconds) {
        int frameSize = 417;
        int frames = seconds * 38;
        byte[] out = new byte[frameSize * frames];
        for (int f = 0; f < frames; f++) {
            int o = f * frameSize;
            out[o] = (byte) 0xFF;
            out[o + 1] = (byte) 0xFB;
            out[o + 2] = (byte) 0x90;
            out[o + 3] = (byte) 0xC0;
        }
        return out;
    }
}
