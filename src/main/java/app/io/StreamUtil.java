/*
 * Copies bytes from an input stream to an output stream through a reusable 4096-byte buffer held
 * per thread, and closes streams while swallowing their exceptions. copy and copyLimited normalise
 * the byte limit and fetch the thread's buffer. They then hand off through copyBounded to
 * copyWithSkip, which does the reading and writing. No copy method closes either stream, so
 * callers pair them with closeInput and closeOutput, as HttpUtil.get does in its finally block.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * 提供方便的数据流的辅助操作工具方法，包括流之间的数据拷贝、流的关闭操作
 * 
 */
public class StreamUtil {

	/**
	 * Each thread holds its own soft reference, so no locking is needed. The garbage collector may
	 * reclaim the buffer under memory pressure, after which getByteBuffer allocates a new one.
	 */
	private static ThreadLocal<SoftReference<ByteBuffer>> byteBufferCache = new ThreadLocal<SoftReference<ByteBuffer>>(); // 对象缓存区
	private static ThreadLocal<SoftReference<CharBuffer>> charBufferCache = new ThreadLocal<SoftReference<CharBuffer>>(); // 字符缓存区

    /**
     * 安全关闭指定的输入流
     * 
     * @param input
     *            任意输入流
     * @return 关闭成功返回true，否则返回false
     */
    public static final boolean closeInput(InputStream input) {
        // A null stream counts as already closed and reports success.
        if (input == null) {
            return true;
        }

        try {
            input.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 安全关闭指定的输出流
     * 
     * @param output
     *            任意输出流
     * @return 关闭成功返回true，否则返回false
     */
    public static final boolean closeOutput(OutputStream output) {
        if (output == null) {
            return true;
        }

        try {
            // Flushing before close pushes out buffered bytes; a failure in either step returns
            // false instead of throwing.
            output.flush();
            output.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获得线程变量：字节数组缓存对象<br/>
     * 获得线程变量的时检查缓存是否已分配<br/>
     * 如果已分配，检查缓存缓存是否被回收<br/>
     * 如果缓存不存在或者已被回收则重新分配，否则直接返回<br/>
     * 操作复杂，通常得到的是一个固定的缓存对象
     * 
     * @return 线程变量：字节数组缓存
     */
    protected static ByteBuffer getByteBuffer() {
        SoftReference<ByteBuffer> ref = byteBufferCache.get();
        ByteBuffer buffer = null;
        // The assignment inside the condition reads the referent once and keeps a strong
        // reference, so the buffer cannot be reclaimed between the check and its use.
        if (ref == null || (buffer = ref.get()) == null) {
            buffer = ByteBuffer.allocate(4096);
            ref = new SoftReference<ByteBuffer>(buffer);
            byteBufferCache.set(ref);
        }
        // clear resets only position and limit; old bytes stay in the array, but copyWithSkip
        // writes only the count just read.
        buffer.clear();
        return buffer;
    }

    /**
     * 完全拷贝输入流到输出流，当输入流的数据长度超过缓冲区的大小时，拷贝将执行多次，直到输入流的所有数据都被完全拷贝 注意
     * 该方法不关闭任何流，因此结束后请确保调用流的关闭方法，可调用@see closeInput、 @see closeOutput来完成流的关闭
     * 推荐在finally块中进行流的关闭操作，可保证流一定会被关闭。
     * 
     * @param input
     *            指定的输入流，不能为null
     * @param output
     *            指定的输出流，不能为null
     * @return 返回流拷贝的字节数
     * @throws IOException
     *             当输入或输出的发生IO错误时抛出
     */
    public static final int copy(InputStream input, OutputStream output) throws IOException {
        return copyLimited(input, output, -1);
    }

    /**
     * 完全拷贝输入流到输出流，当输入流的数据长度超过缓冲区的大小，或输入流的数据超过指定的最大长度时，拷贝将执行多次，直到输入流的所有数据都被完全拷贝 注意
     * 该方法不关闭任何流，因此结束后请确保调用流的关闭方法，可调用@see closeInput、 @see closeOutput来完成流的关闭
     * 推荐在finally块中进行流的关闭操作，可保证流一定会被关闭
     * 
     * @param input
     *            指定的输入流，不能为null
     * @param output
     *            指定的输出流，不能为null
     * @param limit
     *            拷贝的最大字节数，小于0时表示不限制，等于0时不拷贝
     * @return 返回流拷贝的字节数
     * @throws IOException
     *             当输入或输出的发生IO错误时抛出
     */
    public static int copyLimited(InputStream input, OutputStream output, int limit) throws IOException {
        // A negative limit becomes Integer.MAX_VALUE, which copyWithSkip treats as unbounded; copy
        // passes -1, so the whole stream is copied.
        limit = limit < 0 ? Integer.MAX_VALUE : limit;

        // A zero limit returns before the buffer is fetched and never touches either stream.
        if (limit == 0) {
            return 0;
        }

        return copyBounded(input, output, limit, getByteBuffer().array());
    }
    
    /**
     * 从指定输入流中存在skip属性时将跳过skip个字节的数据，同时移除skip个字节的数据<br/>
     * 然后再从输入流中读取最多limit个字节数据，并把读取的数据写入到输出流<br/>
     * 该方法不关闭任何流，调用者需自己处理输入流和输出流的关闭
     * 
     * @param input
     *            输入流 需要执行拷贝的数据来源流
     * @param output
     *            输出流 拷贝的数据写入到的流
     * @param skip
     *            忽略的字节数
     * @param limit
     *            允许最多拷贝的字节数
     * @param bytes
     *            临时字节缓存数组对象 将把该数组分批单次最多拷贝该数组长度
     * @return 返回实际拷贝的字节数 &lt;= limit
     * @throws IOException
     *             当输入或输出的发生IO错误时抛出
     */
    private static final int copyWithSkip(InputStream input, OutputStream output, int skip, int limit, byte[] bytes) throws IOException {
        int length = bytes.length;
        if (skip > 0) {
            input.skip(skip);
        }

        // d is the number of bytes still allowed, c the bytes from the last read and t the running
        // total. For example, limit 5000 with a 4096-byte array reads 4096 bytes, then at most
        // 904, and stops when d reaches 0.
        int d = limit, c = 0, t = 0;
        while (d > 0) {
            c = input.read(bytes, 0, d > length ? length : d);
            // A read of -1 at end of stream, or of 0, ends the loop and returns the total so far.
            if (c <= 0) {
                break;
            }
            output.write(bytes, 0, c);
            t += c;

            // With the unbounded limit, d is never decreased, so only the end of the stream stops
            // the loop however many bytes pass.
            if (d != Integer.MAX_VALUE) {
                d -= c;
            }
        }

        return t;
    }
    
    /**
     * Copies at most length bytes with no leading skip, using the array the caller supplies.
     */
    private static final int copyBounded(InputStream input, OutputStream output, int length, byte[] bytes) throws IOException {
        return copyWithSkip(input, output, 0, length, bytes);
    }
}
