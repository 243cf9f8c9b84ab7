/*
 * Carries one SVG request: the URL, an optional width and height applied only when both are set,
 * and an optional fill color, where null leaves that setting untouched.
 */
package br.com.dorsatra.taxi.drivermachine.taxista.tasks.DownloadImageTask;

public class DownloadSVGImageTaskParams {

    String url;
    Integer width;
    Integer height;
    Integer color;

    DownloadSVGImageTaskParams(String url) {
        this(url, null, null, null);
    }

    public DownloadSVGImageTaskParams(String url, Integer width, Integer height) {
        this(url, width, height, null);
    }

    public DownloadSVGImageTaskParams(String url, Integer width, Integer height, Integer color) {
        this.url = url;
        this.height = height;
        this.width = width;
        this.color = color;
    }

}
