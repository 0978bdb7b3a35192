// Stand-in for the recorder library's filter kinds (com.dalretec.record), not served by any
// registry: the stand-in camera draws no filters, so there is only "none".
package com.dalretec.record.gpufilter.helper;

public enum MagicFilterType {
    NONE
}
