/*
 * A single process-wide instance holds the current captcha text and its image. createCaptchaBitmap
 * picks a new four-character code and draws each character in a random colour, skew and position
 * on a light grey 200×80 bitmap. It then adds three random lines and keeps both the code and the
 * image. getCaptchaBitmap reuses the stored image and getCode returns the stored text. Because
 * this state is shared, a refresh anywhere replaces the code that every check compares against.
 */
package com.zalronia.colorful_travel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：生成 4 位随机字符并绘制成图片。getCode() 返回最近一次生成的字符，
 * 调用方比较时忽略大小写。
 */
public class CaptchaManager {

    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 3;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 48;

    private static CaptchaManager instance;

    private final Random random = new Random();
    /**
     * null until the first image is drawn.
     */
    private String code;
    private Bitmap bitmap;

    private CaptchaManager() {
    }

    public static synchronized CaptchaManager getInstance() {
        if (instance == null) {
            instance = new CaptchaManager();
        }
        return instance;
    }

    /**
     * Draws a new code; the previous one stops matching.
     */
    public Bitmap createCaptchaBitmap() {
        code = createCode();
        Bitmap bp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bp);
        canvas.drawColor(Color.rgb(238, 238, 238));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // Splits the width into CODE_LENGTH + 1 slots: 200 / 5 = 40 px each, leaving room at the
        // right for the jitter.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            // nextInt(11) gives 0 to 10, so the skew runs from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // Slot i starts at 20 + 40·i and moves right by 0 to 19 px, so the first character
            // lands between x = 20 and x = 39.
            float x = step / 2f + i * step + random.nextInt(step / 2);
            // The baseline is the vertical centre lowered by a third of the font size, then moved
            // by -5 to +4 px: 40 + 16 + (0..9) - 5 gives 51 to 60.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + random.nextInt(HEIGHT / 8) - HEIGHT / 16f;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        paint.setTextSkewX(0);
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        bitmap = bp;
        return bp;
    }

    /**
     * The image of the current code; one is drawn if none exists yet.
     */
    public Bitmap getCaptchaBitmap() {
        // Until this or createCaptchaBitmap has run once, getCode returns null.
        if (bitmap == null) {
            return createCaptchaBitmap();
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    private int randomColor() {
        // Each channel is 0 to 159, so every colour is darker than the 238-grey background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
