// Replacement for XBanner (not on Maven Central): the page change effects; Default slides.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
