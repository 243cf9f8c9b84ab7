/*
 * ICallback that also receives the Throwable behind an incomplete post.
 */
package br.com.dorsatra.taxi.drivermachine.servico.core;

public interface ICallbackIncompletePost extends ICallback {

    void onIncompletePost(Throwable e);

}
