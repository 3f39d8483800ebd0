// Stand-in for the Huawei Audio Editor SDK's dubbing warning (the stand-in engine raises none).
package com.huawei.hms.audioeditor.sdk.engine.dubbing;

public class HAEAiDubbingWarn {
}
