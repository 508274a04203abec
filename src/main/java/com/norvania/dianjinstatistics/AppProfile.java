/*
 * Holds an app's identity, version and timing fields and writes them to a ProtoWriter as one
 * record under tag 9. computeSize adds up the same pieces that writeTo emits, in the same order.
 * Adding, removing or reordering a field in one method without the other makes the computed size
 * disagree with the bytes written.
 */
package com.norvania.dianjinstatistics;

import java.io.IOException;

public class AppProfile implements Writable {

    public String packageName = "";
    public String versionName = "";
    public String versionCode = "";
    public long startTime = 0;
    public String sdkVersion = "";
    public String partnerId = "";
    public boolean isCracked = false;
    // 安装日期
    public long installationTime = 0;

    // 记录一个购买时间
    public long purchaseTime = 0;

    /**
     * The tag counts toward the size as well as the fields, and isCracked uses computeBooleanSize
     * rather than the generic computeSize overload.
     */
    public int computeSize() {
        return ProtoWriter.computeSize(9) + ProtoWriter.computeSize(packageName)
            + ProtoWriter.computeSize(versionName) + ProtoWriter.computeSize(versionCode)
            + ProtoWriter.computeSize(startTime) + ProtoWriter.computeSize(sdkVersion)
            + ProtoWriter.computeSize(partnerId) + ProtoWriter.computeBooleanSize(isCracked)
            + ProtoWriter.computeSize(installationTime) + ProtoWriter.computeSize(purchaseTime);
    }

    @Override
    public void writeTo(ProtoWriter out) throws IOException {
        // The tag is written first, then the fields in the same order that computeSize sums them.
        out.writeTag(9);
        out.write(packageName);
        out.write(versionName);
        out.write(versionCode);
        out.write(startTime);
        out.write(sdkVersion);
        out.write(partnerId);
        out.write(isCracked);
        out.write(installationTime);
        out.write(purchaseTime);
    }

    @Override
    public String toString() {
        // Debug text with one field per line and CRLF breaks; it is not part of the serialized
        // form.
        return "AppProfile=@" + this.getClass().getName() + "\r\n        mAppPackageName--<" + packageName
            + ">\r\n        mAppVersionName--<" + versionName + ">\r\n        mAppVersionCode--<"
            + versionCode + ">\r\n        mStartTime--<" + startTime + ">\r\n        mSdkVersion--<" + sdkVersion
            + ">\r\n        mPartnerId--<" + partnerId + ">\r\n        isCracked--<" + isCracked
            + ">\r\n        installationTime--<" + installationTime + ">\r\n        purchaseTime--<"
            + purchaseTime + ">\r\n";
    }
}
