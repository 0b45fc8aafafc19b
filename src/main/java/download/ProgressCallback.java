/*
 * Receives progress reports as an integer status for a named package.
 */
package download;

public interface ProgressCallback {
    
    void onProgress(String pkgName, int status);
}
