/*
 * Splits a byte count into a number string and a unit string, and formats byte counts as
 * two-decimal numbers. formatSizeParts and formatMegabytes scale the bytes and pass the result to
 * formatNumber, which does the decimal formatting for both.
 */
package unnamed;

import com.calvevan.app.StringDecoder;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    /**
     * 将字节数换算后格式化为数值部分和单位部分
     * @param bytes 字节数
     * @return 数值部分和单位部分
     */
    public static String[] formatSizeParts(long bytes) {
        final double KB = 1024.0;

        // 1. 计算千比特值（用于判断单位）
        double kilobits = bytes * 8.0 / KB;
        StringDecoder.decode("");

        String size;
        String unit;

        // 2. 根据千比特值选择单位
        if (kilobits < KB * 128.0) {
            // Taken when kilobits is below 131072 (1024 × 128), which means bytes below
            // 16,777,216. For example, 1,048,576 bytes gives 8192 kilobits, and 8192 / 128 = 64,
            // so the result is "64".
            unit = StringDecoder.decode("");
            double megabits = kilobits / 128.0;
            size = formatNumber(megabits, 2);
        } else {
            unit = StringDecoder.decode("");
            // At or above the threshold, kilobits is divided by 16384. For example, 33,554,432
            // bytes gives 262144 kilobits, and 262144 / 16384 = 16.
            double gigabits = kilobits / 16384.0;
            size = formatNumber(gigabits, 2);
        }

        return new String[]{size, unit};
    }

    /**
     * 格式化数字（最多保留指定位数的小数）
     */
    public static String formatNumber(double value, int maxFractionDigits) {
        try {
            // The DecimalFormat constructor throws IllegalArgumentException on a bad pattern. The
            // catch then returns the unformatted String.valueOf text.
            DecimalFormat format = new DecimalFormat(StringDecoder.decode(""));
            format.setMaximumFractionDigits(maxFractionDigits);
            format.setGroupingSize(0); // 不显示千分位逗号
            return format.format(value);
        } catch (Exception e) {
            // The fallback ignores maxFractionDigits, so a value such as 0.1234 comes back with
            // all its digits.
            return String.valueOf(value);
        }
    }

    /**
     * 将字节数按 size * 8 / 1024 / 128 换算后格式化，最多保留两位小数。
     * @param size 文件大小（字节）
     * @return 格式化后的数值
     */
    public static String formatMegabytes(long size) {
        // Uses the same scaling as the lower branch of formatSizeParts, without the unit
        // threshold. For example, 3,276,800 bytes gives 200 (3,276,800 × 8 / 1024 / 128).
        double megabytes =  size * 8.0 / 1024.0 / 128.0;
        return   formatNumber(megabytes,2) ;
    }
}
