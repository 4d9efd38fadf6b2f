/*
 * Part of the stub server: the one small placeholder PNG it answers for every image path, a
 * light grey rectangle made at start.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Placeholder {

    private static final int WIDTH = 40;
    private static final int HEIGHT = 30;
    private static byte[] sPng;

    private Placeholder() {
    }

    static synchronized byte[] png() throws IOException {
        if (sPng == null) {
            byte[] raw = new byte[HEIGHT * (1 + WIDTH * 3)];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = i % (1 + WIDTH * 3) == 0 ? 0 : (byte) 0xd0;
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            byte[] buffer = new byte[raw.length];
            int length = deflater.deflate(buffer);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(WIDTH);
            h.writeInt(HEIGHT);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            byte[] idat = new byte[length];
            System.arraycopy(buffer, 0, idat, 0, length);
            chunk(data, "IDAT", idat);
            chunk(data, "IEND", new byte[0]);
            sPng = out.toByteArray();
        }
        return sPng;
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        out.writeInt(body.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
