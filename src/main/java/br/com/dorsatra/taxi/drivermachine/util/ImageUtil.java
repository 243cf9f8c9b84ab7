package br.com.dorsatra.taxi.drivermachine.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loading of the registration's pictures (the camera's file, the gallery's image) without holding
 * more pixels than the screen shows, and their square cut.
 */
public class ImageUtil {

    /**
     * The camera's file, decoded at the smallest power-of-two scale that still covers the size
     * asked.
     */
    public static Bitmap decodeSampledBitmapFromFilePath(File arquivo, int largura, int altura) {
        BitmapFactory.Options opcoes = new BitmapFactory.Options();
        opcoes.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(arquivo.getAbsolutePath(), opcoes);
        opcoes.inSampleSize = calcularAmostra(opcoes, largura, altura);
        opcoes.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(arquivo.getAbsolutePath(), opcoes);
    }

    /**
     * The image at the URI (a gallery's), read twice: once for its size, then at the scale that
     * covers the size asked. Null when it can't be read.
     */
    public static Bitmap decodeSampledBitmapFromResourceMemOpt(Context ctx, Uri uri, int largura, int altura) {
        BitmapFactory.Options opcoes = new BitmapFactory.Options();
        try {
            try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
                opcoes.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, opcoes);
            }
            opcoes.inSampleSize = calcularAmostra(opcoes, largura, altura);
            opcoes.inJustDecodeBounds = false;
            try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opcoes);
            }
        } catch (IOException e) {
            CrashUtil.logException(e);
            return null;
        }
    }

    /**
     * The centre square of the picture, scaled to largura x altura.
     */
    public static Bitmap squareAndResize(Bitmap bitmap, int largura, int altura) {
        int lado = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap quadrado = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - lado) / 2, (bitmap.getHeight() - lado) / 2, lado, lado);
        return Bitmap.createScaledBitmap(quadrado, largura, altura, true);
    }

    private static int calcularAmostra(BitmapFactory.Options opcoes, int largura, int altura) {
        int amostra = 1;
        while (opcoes.outWidth / (amostra * 2) >= largura && opcoes.outHeight / (amostra * 2) >= altura) {
            amostra *= 2;
        }
        return amostra;
    }
}
