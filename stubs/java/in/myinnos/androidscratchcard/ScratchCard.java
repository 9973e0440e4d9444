// Stand-in for the androidscratchcard library's ScratchCard: a solid cover over what lies under the
// view, which the finger scratches off with a round brush; it reports the scratched share.
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    /** Scratch events: start on the first touch, the share scratched (0-100) after each move, full. */
    public interface OnScratchListener {
        void onScratchStarted();

        void onScratchProgress(ScratchCard scratchCard, int percent);

        void onScratchComplete(ScratchCard scratchCard);
    }

    /** The cover is a grid of CELLS x CELLS cells over the view; true = scratched off. */
    private static final int CELLS = 40;
    private final boolean[][] cleared = new boolean[CELLS][CELLS];
    private final Paint cover = new Paint();
    private final float brush;
    private OnScratchListener listener;
    private boolean started, done;
    private float lastX, lastY;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(0xFFB0B0B0);
        brush = 20 * getResources().getDisplayMetrics().density;
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    /** Clears the whole cover; a bare card takes no more touches. */
    public void reveal() {
        for (boolean[] row : cleared) {
            java.util.Arrays.fill(row, true);
        }
        done = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (done) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!started) {
                started = true;
                listener.onScratchStarted();
            }
            erase(x, y);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // brush dabs along the path so a fast stroke leaves no gaps
            float dx = x - lastX, dy = y - lastY;
            int steps = (int) (Math.hypot(dx, dy) / (brush / 2)) + 1;
            for (int i = 1; i <= steps; i++) {
                erase(lastX + dx * i / steps, lastY + dy * i / steps);
            }
            int percent = scratched();
            listener.onScratchProgress(this, percent);
            if (percent == 100) {
                done = true;
                listener.onScratchComplete(this);
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Clears every cell whose centre lies within the brush around (x, y). */
    private void erase(float x, float y) {
        float cw = (float) getWidth() / CELLS, ch = (float) getHeight() / CELLS;
        for (int r = 0; r < CELLS; r++) {
            for (int c = 0; c < CELLS; c++) {
                if (Math.hypot((c + 0.5f) * cw - x, (r + 0.5f) * ch - y) <= brush) {
                    cleared[r][c] = true;
                }
            }
        }
    }

    private int scratched() {
        int n = 0;
        for (boolean[] row : cleared) {
            for (boolean b : row) {
                n += b ? 1 : 0;
            }
        }
        return n * 100 / (CELLS * CELLS);
    }

    /** Draws the cover cells still in place; scratched cells stay transparent. */
    @Override
    protected void onDraw(Canvas canvas) {
        float cw = (float) getWidth() / CELLS, ch = (float) getHeight() / CELLS;
        for (int r = 0; r < CELLS; r++) {
            for (int c = 0; c < CELLS; c++) {
                if (!cleared[r][c]) {
                    canvas.drawRect(c * cw, r * ch, (c + 1) * cw, (r + 1) * ch, cover);
                }
            }
        }
    }
}
