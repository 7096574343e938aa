/*
 * Converts between chat text holding emoji codes such as "[表情3]" and Tencent IM messages, and
 * renders those codes as images. Outgoing, createMessageFromEditable splits editor text into text
 * and face elements; incoming, getString joins a message's text and face elements into one
 * SpannableStringBuilder. getSpanableFromIndex and stringTransSpannable attach ImageSpans from
 * getImageSpan, which draws on a process-wide bitmap cache filled from assets on first use. The
 * emoji table comes from TXEmojManager, so a list index and a face index name the same emoji.
 */
package com.pritedor.imlibs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.pritedor.imlibs.bean.EmojBean;
import com.pritedor.imlibs.manager.TXEmojManager;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFaceElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情与文字的互相转换. An emoji is its text (e.g. "[表情3]") shown with an ImageSpan of its asset
 * image; in a message it is a TIMFaceElem with that index and the text as UTF-8 data.
 * An emoji whose image cannot be loaded is shown as its text.
 */
public class EmojUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Matches any bracketed run with no nested brackets, such as "[abc]"; only runs found in the
     * emoji table are then treated as emoji.
     */
    private static final Pattern EMOJ_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final int EMOJ_SIZE_DP = 20;
    private static final List<EmojBean> EMOJ_LIST = new TXEmojManager().getEmojList();
    /**
     * Decoded bitmaps keyed by emoji index, kept for the life of the process and shared by every
     * caller; only getBitmap touches it, under the class lock.
     */
    private static final SparseArray<Bitmap> BITMAPS = new SparseArray<>();

    /**
     * Text and face elements of the message as one text with emoji images.
     */
    public static SpannableStringBuilder getString(TIMMessage message, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Element types other than text and face, such as images, add nothing to the result.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                builder.append(((TIMTextElem) elem).getText());
            } else if (elem.getType() == TIMElemType.Face) {
                TIMFaceElem faceElem = (TIMFaceElem) elem;
                SpannableString emoj = getSpanableFromIndex(context, faceElem.getIndex());
                if (emoj != null) {
                    builder.append(emoj);
                } else if (faceElem.getData() != null) {
                    builder.append(new String(faceElem.getData(), UTF_8));
                }
            }
        }
        return builder;
    }

    /**
     * Splits the input into text elements and one face element per known emoji text.
     */
    public static TIMMessage createMessageFromEditable(Editable editable) {
        TIMMessage message = new TIMMessage();
        String text = editable.toString();
        Matcher matcher = EMOJ_PATTERN.matcher(text);
        int last = 0;
        // Text before each emoji is flushed ahead of its face so element order follows typed
        // order; "hi[表情1]!" gives text "hi", face index 0, then text "!".
        while (matcher.find()) {
            int index = TXEmojManager.indexOf(matcher.group());
            if (index < 0) {
                // An unknown bracket run is not consumed: last stays where it was, so that run
                // goes out inside the next text element.
                continue;
            }
            addText(message, text.substring(last, matcher.start()));
            TIMFaceElem faceElem = new TIMFaceElem();
            faceElem.setIndex(index);
            // The code text rides along as data so a receiver that cannot map the index can still
            // show it.
            faceElem.setData(matcher.group().getBytes(UTF_8));
            message.addElement(faceElem);
            last = matcher.end();
        }
        addText(message, text.substring(last));
        return message;
    }

    private static void addText(TIMMessage message, String text) {
        // Skips empty pieces, as when the input starts with an emoji or two emoji sit side by
        // side.
        if (text.length() > 0) {
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(text);
            message.addElement(textElem);
        }
    }

    /**
     * The emoji's text with its image, or null for an unknown index.
     */
    public static SpannableString getSpanableFromIndex(Context context, int index) {
        // Guards indexes from received face elements, which may lie outside this table.
        if (index < 0 || index >= EMOJ_LIST.size()) {
            return null;
        }
        SpannableString spannable = new SpannableString(EMOJ_LIST.get(index).getText());
        ImageSpan span = getImageSpan(context, index);
        // With no image the plain code text is returned, so the caller still has something to
        // show.
        if (span != null) {
            spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Plain text with each known emoji text turned into its image.
     */
    public static SpannableString stringTransSpannable(Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = EMOJ_PATTERN.matcher(text);
        while (matcher.find()) {
            int index = TXEmojManager.indexOf(matcher.group());
            ImageSpan span = index < 0 ? null : getImageSpan(context, index);
            if (span != null) {
                // The span covers exactly the code's characters; the underlying text stays "[表情N]"
                // and only its display changes.
                spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private static ImageSpan getImageSpan(Context context, int index) {
        Bitmap bitmap = getBitmap(context, index);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // dp to px with rounding: 20 dp at density 1.5 gives 30.5, so 30 px; at density 2.75 it
        // gives 55.5, so 55 px.
        int size = (int) (EMOJ_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * Synchronized so two threads never decode and store the same bitmap at once.
     */
    private static synchronized Bitmap getBitmap(Context context, int index) {
        Bitmap bitmap = BITMAPS.get(index);
        if (bitmap == null) {
            InputStream is = null;
            try {
                is = context.getAssets().open(EMOJ_LIST.get(index).getAssetIds());
                // decodeStream gives null for unreadable image data; that result is not cached, so
                // it is tried again next time.
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                // A missing asset gives null and callers fall back to the code text; the finally
                // block still closes any opened stream.
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (bitmap != null) {
                BITMAPS.put(index, bitmap);
            }
        }
        return bitmap;
    }
}
