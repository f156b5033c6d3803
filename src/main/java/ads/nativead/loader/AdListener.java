/*
 * Interface with two argument-less callbacks, pause and resume.
 */
package ads.nativead.loader;

public interface AdListener {

    void pause();

    void resume();

}
