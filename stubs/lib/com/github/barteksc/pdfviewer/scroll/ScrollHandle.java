// Stand-in for android-pdf-viewer's ScrollHandle type (the library is served by no registry here);
// the code only passes null for it.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
