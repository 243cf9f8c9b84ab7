/*
 * Downloads an SVG from a URL and shows it in an ImageView. doInBackground runs off the main
 * thread, parses the stream named by the first params object and stores the whole params array in
 * a field. onPostExecute runs on the main thread and reads that field to apply the optional size
 * and fill color. It then renders a Picture and sets it as the view's drawable. Any failure yields
 * null and leaves the view unchanged.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.tasks.DownloadImageTask;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.net.URL;

public class DownloadSVGImageTask extends AsyncTask<DownloadSVGImageTaskParams, Void, SVG> {

    Context ctx;
    ImageView bmImage;
    DownloadSVGImageTaskParams[] params;

    public DownloadSVGImageTask(Context ctx, ImageView bmImage) {
        this.ctx = ctx;
        this.bmImage = bmImage;
    }

    protected SVG doInBackground(DownloadSVGImageTaskParams... params) {
        // Kept for onPostExecute, which reads only params[0].
        this.params = params;
        String url = params[0].url;
        SVG mySvg = null;
        try (InputStream inputStream = new URL(url).openStream()) {
            mySvg = SVG.getFromInputStream(inputStream);
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        return mySvg;
    }

    protected void onPostExecute(SVG svg) {
        if (svg != null) {

            if (params[0].width != null && params[0].height != null) {
                svg.setDocumentWidth(params[0].width);
                svg.setDocumentHeight(params[0].height);
            }
            RenderOptions render = RenderOptions.create();

            if (params[0].color != null) {
                // The mask drops the alpha byte: a color of 0xFF336699 becomes the rule svg {
                // fill: #336699; }.
                render = render.css(String.format("svg { fill: #%06X; }", 0xFFFFFF & params[0].color));
            }

            // The int casts truncate any fractional document size.
            Picture picture = svg.renderToPicture((int) svg.getDocumentWidth(), (int) svg.getDocumentHeight(), render);
            PictureDrawable pd = new PictureDrawable(picture);

            bmImage.setImageDrawable(pd);
        }
    }
}
