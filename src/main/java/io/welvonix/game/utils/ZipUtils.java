/*
 * Extracts zip archives into a directory in one of two ways. One streams entries through
 * ZipInputStream and reports progress to a listener. The other loads the whole archive, walks its
 * central directory and decrypts entries protected by the traditional zip password scheme. Both
 * pass every entry name through resolveEntryFile, which rejects paths that resolve outside the
 * target directory. The password extractor checks every entry before writing any file; the
 * streaming one writes as it goes. The class also zips a file or folder tree, opens one entry as a
 * stream, lists entry names and sums uncompressed sizes.
 */
package io.welvonix.game.utils;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip文件解压缩工具类
 *
 */
public class ZipUtils {

    public static final String TAG = "ZIP";


    /**
     * zip解压缩
     * 
     */
    public static void unzip(String zipFilePath, String targetDirPath, ZipProgressListener progressListener) {
        // Failures reach the caller only through progressListener.onError; nothing is thrown, and
        // files written before the failure stay on disk.
        ZipInputStream inputStream = null;
        try {
            inputStream = new ZipInputStream(new FileInputStream(zipFilePath));
            // The total comes from a separate ZipFile pass over the central directory.
            long zipSize = getUncompressedSize(zipFilePath);

            ZipEntry zipEntry = null;
            // Running count of uncompressed bytes across all entries, passed as the second
            // onProgress argument.
            int currentUnzipCount = 0;//已解压的
            while ((zipEntry = inputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    fileName = fileName.substring(0, fileName.length() - 1);
                    File folder = resolveEntryFile(targetDirPath, fileName);
                    folder.mkdirs();
                } else {
                    Log.e(TAG, targetDirPath + File.separator + fileName);
                    File file = resolveEntryFile(targetDirPath, fileName);
                    // An existing file is not skipped; the FileOutputStream below overwrites it.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    FileOutputStream outputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int size;
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one entry.
                    while ((size = inputStream.read(buffer)) != -1) {
                        currentUnzipCount += size;
                        //回调解压进度
                        if (progressListener != null) {
                            // Called for each chunk of up to 1024 bytes, before the chunk is
                            // written; a 3000-byte first entry reports 1024, 2048 and 3000.
                            progressListener.onProgress(zipSize, currentUnzipCount);
                        }
                        outputStream.write(buffer, 0, size);
                        outputStream.flush();
                    }
                    outputStream.close();
                }
            }
            //回调解压完成
            if (progressListener != null) {
                // Reached only after every entry was extracted; the path passed ends with the
                // separator.
                progressListener.onComplete(targetDirPath + File.separator);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            //回调异常
            if (progressListener != null) {
                progressListener.onError(e);
            }
        }
        // The close runs after both success and failure. A failed close also calls onError, so a
        // listener can see onComplete followed by onError, or onError twice.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ex) {
                ThrowableExtension.printStackTrace(ex);
                //回调异常
                if (progressListener != null) {
                    progressListener.onError(ex);
                }
            }
        }
    }

    /**
     * Unzips an archive whose entries may be encrypted with the zip format's traditional
     * password scheme, using the given password. Returns 0 on success, 1 when the archive is
     * damaged or the password is wrong (nothing more is written then), 2 on a read/write error.
     */
    public int unzip(String zipFilePath, String targetDirPath, String password) {
        try {
            // The whole archive is held in memory and addressed with int offsets.
            byte[] zip = readAll(new FileInputStream(zipFilePath));
            java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(zip).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // The end-of-central-directory record is at least 22 bytes long. The search therefore
            // starts 22 bytes before the end and steps back one byte at a time past any trailing
            // archive comment.
            int eocd = zip.length - 22;
            while (eocd >= 0 && buf.getInt(eocd) != 0x06054b50) {
                eocd--;
            }
            if (eocd < 0) {
                return 1;
            }
            // Offset 10 of that record holds the total entry count and offset 16 the start of the
            // central directory; both are read as unsigned.
            int count = buf.getShort(eocd + 10) & 0xffff;
            int pos = (int) (buf.getInt(eocd + 16) & 0xffffffffL);
            List<Object[]> entries = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // Every central directory header begins with its own signature; a mismatch is
                // treated as a damaged archive.
                if (buf.getInt(pos) != 0x02014b50) {
                    return 1;
                }
                int flags = buf.getShort(pos + 8) & 0xffff;
                int method = buf.getShort(pos + 10) & 0xffff;
                int dosTime = buf.getShort(pos + 12) & 0xffff;
                long crc = buf.getInt(pos + 16) & 0xffffffffL;
                int compressed = buf.getInt(pos + 20);
                int size = buf.getInt(pos + 24);
                int nameLen = buf.getShort(pos + 28) & 0xffff;
                int extraLen = buf.getShort(pos + 30) & 0xffff;
                int commentLen = buf.getShort(pos + 32) & 0xffff;
                int local = buf.getInt(pos + 42);
                String name = new String(zip, pos + 46, nameLen, "UTF-8");
                // Moves to the next header, past the fixed 46 bytes and the name, extra and
                // comment fields.
                pos += 46 + nameLen + extraLen + commentLen;
                // The local header has its own name and extra lengths, which can differ from the
                // central copies. They are read at offsets 26 and 28, and the data starts after
                // the 30 fixed bytes plus both lengths.
                int dataStart = local + 30 + (buf.getShort(local + 26) & 0xffff) + (buf.getShort(local + 28) & 0xffff);
                // A start offset outside the buffer throws, and the catch below reports it as 1.
                byte[] data = java.util.Arrays.copyOfRange(zip, dataStart, dataStart + compressed);
                // Bit 0 of the general flags marks an encrypted entry.
                if ((flags & 1) != 0) {
                    // The three keys start at the scheme's fixed constants and are then updated
                    // with each password byte; a null password adds no bytes.
                    int[] keys = {0x12345678, 0x23456789, 0x34567890};
                    for (byte b : (password == null ? "" : password).getBytes("UTF-8")) {
                        updateKeys(keys, b);
                    }
                    for (int k = 0; k < data.length; k++) {
                        // Each keystream byte comes from the low 16 bits of keys[2]. The decrypted
                        // byte, not the cipher byte, is fed back into the keys.
                        int t = (keys[2] | 2) & 0xffff;
                        data[k] = (byte) (data[k] ^ ((t * (t ^ 1)) >>> 8));
                        updateKeys(keys, data[k]);
                    }
                    // The 12th byte of the encryption header must equal a check byte. That is the
                    // high byte of the DOS time when flag bit 3 says the CRC follows the data,
                    // otherwise the top byte of the CRC. A wrong password passes this one-byte
                    // test only by chance, and those cases are left to the size and CRC checks.
                    int check = (flags & 8) != 0 ? (dosTime >>> 8) : (int) (crc >>> 24);
                    if (data.length < 12 || (data[11] & 0xff) != check) {
                        return 1;
                    }
                    // The 12 header bytes are dropped, leaving only the entry's data.
                    data = java.util.Arrays.copyOfRange(data, 12, data.length);
                }
                if (method == 8) {
                    // Method 8 is raw deflate without a zlib header, hence nowrap set to true;
                    // method 0 is stored data and is used as it is.
                    java.util.zip.Inflater inflater = new java.util.zip.Inflater(true);
                    inflater.setInput(data);
                    // The output size comes from the header, so inflating never goes past that
                    // many bytes.
                    byte[] out = new byte[size];
                    int n = 0;
                    while (n < size && !inflater.finished()) {
                        int r = inflater.inflate(out, n, size - n);
                        // No output while input is exhausted or a dictionary is needed ends the
                        // loop. The unfilled tail stays zero and is left to the CRC check.
                        if (r == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                            break;
                        }
                        n += r;
                    }
                    inflater.end();
                    data = out;
                } else if (method != 0) {
                    return 1;
                }
                java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
                crc32.update(data);
                // For deflated entries the array always has the header size, so the CRC does the
                // checking there; for stored entries the length is checked as well.
                if (data.length != size || crc32.getValue() != crc) {
                    return 1;
                }
                // Entries are only collected here; files are created in the loop below after every
                // entry has passed.
                entries.add(new Object[]{name, data});
            }
            for (Object[] entry : entries) {
                String name = (String) entry[0];
                File file = resolveEntryFile(targetDirPath, name);
                // Names ending in a slash are directories and produce no file.
                if (name.endsWith("/")) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created for files whose directories are not listed as
                // separate entries.
                file.getParentFile().mkdirs();
                FileOutputStream outputStream = new FileOutputStream(file);
                outputStream.write((byte[]) entry[1]);
                outputStream.close();
            }
            return 0;
        } catch (IndexOutOfBoundsException | java.util.zip.DataFormatException | IllegalArgumentException e) {
            return 1;
        } catch (IOException e) {
            Log.e(TAG, "unzip: " + e.getMessage());
            return 2;
        }
    }

    private static void updateKeys(int[] keys, byte b) {
        // keys[0] takes one CRC-32 step on the byte. keys[1] adds the low byte of keys[0], then
        // takes a linear congruential step. keys[2] takes a CRC-32 step on the top byte of
        // keys[1]. int arithmetic wraps modulo 2^32, as the scheme expects.
        keys[0] = crcByte(keys[0], b);
        keys[1] = (keys[1] + (keys[0] & 0xff)) * 134775813 + 1;
        keys[2] = crcByte(keys[2], (byte) (keys[1] >>> 24));
    }

    private static int crcByte(int crc, byte b) {
        // One CRC-32 step with the reflected polynomial 0xedb88320, computed bit by bit instead of
        // from a table. Masking with 0xff keeps a negative byte from spreading sign bits into the
        // index.
        int c = (crc ^ b) & 0xff;
        for (int k = 0; k < 8; k++) {
            c = (c & 1) != 0 ? (c >>> 1) ^ 0xedb88320 : c >>> 1;
        }
        return (crc >>> 8) ^ c;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads in 8 KB chunks until -1, then closes the given stream.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static File resolveEntryFile(String targetDirPath, String entryName) throws IOException {
        // Both paths are made canonical, so .. segments and symbolic links are resolved before the
        // comparison. Target /data/out with entry ../x gives /data/x, which fails the prefix
        // check.
        String basePath = new File(targetDirPath + File.separator).getCanonicalPath();
        File file = new File(targetDirPath + File.separator + entryName);
        String path = file.getCanonicalPath();
        // Comparing against the base plus a trailing separator keeps /data/outside from matching
        // /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!path.equals(basePath) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        // Returns the File built from the raw name, not its canonical form.
        return file;
    }

    /**
     * zip压缩
     * 
     */
    public static void zip(String src, String dest) throws Exception {
        ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(dest));
        File srcFile = new File(src);
        // Entries are named relative to the source's parent folder, so the top-level name in the
        // archive is the source's own name.
        addToZip(srcFile.getParent() + File.separator, srcFile.getName(), zipOutputStream);
        zipOutputStream.finish();
        zipOutputStream.close();
    }

    /**
     * Recurses through folders. A file becomes one entry named by its path below folderPath, and
     * an empty folder becomes an entry ending in the separator so that it appears in the archive.
     */
    private static void addToZip(String folderPath, String fileName, ZipOutputStream zos) throws Exception {
        if (zos == null) {
            return;
        }
        File file = new File(folderPath + fileName);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileName);
            FileInputStream fis = new FileInputStream(file);
            zos.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[4096];
            while ((len = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, len);
            }
            fis.close();
            zos.closeEntry();
        } else {
            String[] fileList = file.list();
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(fileName + File.separator);
                zos.putNextEntry(zipEntry);
                zos.closeEntry();
            }
            for (int i = 0; i < fileList.length; i++) {
                addToZip(folderPath, fileName + File.separator + fileList[i], zos);
            }
        }
    }

    /**
     * 获取zip压缩包inputStream 从zip压缩包内的资源文件流获取
     * 
     */
    public static InputStream getEntryStream(String zipFilePath, String entryPath) throws Exception {
        final ZipFile zipFile = new ZipFile(zipFilePath);
        // Closing the returned stream also closes the ZipFile, so callers have to close it to
        // release the archive.
        return new FilterInputStream(zipFile.getInputStream(zipFile.getEntry(entryPath))) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    zipFile.close();
                }
            }
        };
    }

    /**
     * 查看zip压缩包内的文件列表
     * 
     */
    public static List<File> listEntries(String path, boolean isDirNeed, boolean isFileNeed) throws Exception {
        // Names come back as relative File objects and nothing is created on disk; directory names
        // lose their trailing slash.
        List<File> fileList = new ArrayList<>();
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(path));

        ZipEntry zipEntry;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            String name = zipEntry.getName();
            File file;
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                name = name.substring(0, name.length() - 1);
                file = new File(name);
                if (isDirNeed) {
                    fileList.add(file);
                }
            } else {
                file = new File(name);
                if (isFileNeed) {
                    fileList.add(file);
                }
            }

        }
        zipInputStream.close();
        return fileList;
    }

    /**
     * 获取zip的解压后大小
     * 
     */
    public static long getUncompressedSize(String zipfile) {
        ZipFile zip;
        long size = 0;
        try {
            zip = new ZipFile(zipfile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                // getSize returns -1 for an entry whose size is unknown, and that -1 is added as
                // it is. On an IOException the sum reached so far is returned.
                size += zipEntry.getSize();
            }
            zip.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return size;
    }


    /**
     * Callbacks run on whichever thread called the static unzip.
     */
    public interface ZipProgressListener {
        /**
         * totalSize comes from getUncompressedSize; currentIncrementalSize is the running byte
         * count across all entries.
         */
        void onProgress(long totalSize, long currentIncrementalSize);

        void onComplete(String dirPath);

        void onError(Exception ex);
    }

}
