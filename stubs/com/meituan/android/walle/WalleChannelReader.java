// Stand-in for Walle's channel reader (com.meituan.android.walle.WalleChannelReader): reads the
// channel name written into the installed APK's signing block (entry id 0x71777777, a JSON object
// with a "channel" key). Returns null when the APK carries none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Offers only getChannel(Context), which returns null on any failure. The real reader also has
 * getChannel(context, defaultChannel), get(context, key) and getChannelInfoMap for the other
 * entries of the channel JSON.
 */
public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try {
            String json = readBlock(context.getApplicationInfo().sourceDir, CHANNEL_BLOCK_ID);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns the text of one entry of the APK signing block, or null. */
    private static String readBlock(String apkPath, int id) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apkPath, "r")) {
            long length = file.length();
            // find the end-of-central-directory record, searching back over a possible comment
            int tailSize = (int) Math.min(length, 0xFFFF + 22);
            ByteBuffer tail = read(file, length - tailSize, tailSize);
            int eocd = -1;
            for (int i = tailSize - 22; i >= 0; i--) {
                if (tail.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long cdOffset = tail.getInt(eocd + 16) & 0xFFFFFFFFL;
            if (cdOffset < 32) return null;
            ByteBuffer footer = read(file, cdOffset - 24, 24);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, Charset.forName("US-ASCII")))) return null;
            long blockSize = footer.getLong(0);
            long start = cdOffset - blockSize - 8;
            if (blockSize < 24 || start < 0 || blockSize > Integer.MAX_VALUE) return null;
            ByteBuffer pairs = read(file, start + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                if (pairLength < 4 || pairLength > pairs.remaining()) return null;
                int pairId = pairs.getInt();
                int valueLength = (int) (pairLength - 4);
                if (pairId == id) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, Charset.forName("UTF-8"));
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
