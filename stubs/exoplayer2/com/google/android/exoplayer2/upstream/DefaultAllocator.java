// Stand-in for com.google.android.exoplayer2.upstream.DefaultAllocator (ExoPlayer 2): the buffer
// allocator a load control uses; it only keeps its settings here.
package com.google.android.exoplayer2.upstream;

public final class DefaultAllocator {
    public final boolean trimOnReset;
    public final int individualAllocationSize;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }
}
