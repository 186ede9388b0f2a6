package com.moengage.inapp.config;

/**
 * Model for providing WebViewSettings Configuration
 *
 */
// Immutable
public final class InAppWebViewConfiguration {
  /**
   * Sets whether the WebView should enable support for the "viewport" HTML meta tag or should use a
   * wide viewport.
   */
  public final boolean useWideViewPort;

  /**
   * Sets whether the WebView whether it should be loading pages in overview mode, that is,
   * zoomed out to the maximum zoom level.
   */
  public final boolean loadWithOverviewMode;


  /**
   * Sets whether the WebView should enable JavaScript
   */
  public final boolean javaScriptEnabled;

  /**
   * Sets whether the DOM storage API is enabled
   */
  public final boolean domStorageEnabled;

  public final boolean allowFileAccess;

  /**
   * Every instance holds the same values: all five flags are always true.
   */
  public InAppWebViewConfiguration() {
    this.useWideViewPort = true;
    this.loadWithOverviewMode = true;

    this.javaScriptEnabled = true;
    this.domStorageEnabled = true;
    this.allowFileAccess = true;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof InAppWebViewConfiguration)) return false;
    InAppWebViewConfiguration that = (InAppWebViewConfiguration) o;
    return javaScriptEnabled == that.javaScriptEnabled
        && useWideViewPort == that.useWideViewPort
        && loadWithOverviewMode == that.loadWithOverviewMode
        && domStorageEnabled == that.domStorageEnabled
        && allowFileAccess == that.allowFileAccess;
  }

  @Override
  public int hashCode() {
    // A constant false for displayZoomControls is mixed in, which equals() does not compare; since
    // it is the same for every instance, equal objects still hash alike.
    int result = Boolean.hashCode(javaScriptEnabled);
    result = 31 * result + Boolean.hashCode(useWideViewPort);
    result = 31 * result + Boolean.hashCode(loadWithOverviewMode);
    // displayZoomControls, always false
    result = 31 * result + Boolean.hashCode(false);
    result = 31 * result + Boolean.hashCode(domStorageEnabled);
    result = 31 * result + Boolean.hashCode(allowFileAccess);
    return result;
  }

  @Override
  public String toString() {
    return "InAppWebViewConfiguration(javaScriptEnabled="
        + javaScriptEnabled
        + ", useWideViewPort="
        + useWideViewPort
        + ", loadWithOverviewMode="
        + loadWithOverviewMode
        + ", displayZoomControls=false"
        + ", domStorageEnabled="
        + domStorageEnabled
        + ", allowFileAccess="
        + allowFileAccess
        + ')';
  }
}
