/*
 * Runs one round of a falling-block game by drawing it into an off-screen image, bmp, and then
 * copying that image to the canvas, either whole or only the area the figure touched. A
 * timer-driven caller calls DoWork, which repeats DoOneWork a number of times set by the speed.
 * Each step either slides the figure one phase within its cell or moves it down a full row; when
 * it cannot go lower, newFigure merges it into the pool, clears lines, updates score and level,
 * and brings in the next piece. The move and rotate methods test the target position with
 * pool.placeOnPos before they undraw, change and redraw the figure. The figure stays null until
 * newGame runs.
 */
package game;

import graphics.Rectangle;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tetris.TetrisGameCanvas;

public class TetrisGame {
    private static final int poolWidth = 10;
    private static final int poolHeight = 20;
    /**
     * Width of the side panel right of the pool; the constructor recomputes it as canvas width
     * minus pool width, and because it is static every instance shares it.
     */
    private static int advWidth = 100;
    private int lines;
    private int score;
    private int linesPerLevel;
    private int begin_speed;
    public int speed;
    private TetrisPool pool;
    private TetrisFigure figure, nextFigure;
    private GameState state;
    private final TetrisGameCanvas form;
    private Image bmp;

    public TetrisGame(TetrisGameCanvas frm) {
        form = frm;
        // The cell size comes from the canvas height and is shared through the static field. For a
        // height of 320: (318 / 20) - 1 = 14, so each row takes a pitch of 15 pixels and the pool
        // is 2 + 20 * 15 = 302 pixels tall.
        TetrisItem.SIZE = ((frm.getHeight() - 2) / poolHeight) - 1;
        speed = 0;
        state = GameState.GSNOTSTART;
        Rectangle gameRect = getGameRectangle();

        bmp = Image.createImage(gameRect.width, gameRect.height);
        Graphics g = bmp.getGraphics();
        g.setColor(graphics.Color.clDKBorder.getRGB());
        g.fillRect(0, 0, frm.getWidth(), frm.getHeight());

        pool = new TetrisPool(poolWidth, poolHeight);
        pool.paint(bmp.getGraphics());

        // This must run after the pool exists, because it measures the pool rectangle, and before
        // paintAdv, which lays out the panel from advWidth.
        advWidth = frm.getWidth() - pool.getPoolRectangle().width;
        paintAdv(bmp.getGraphics());
    }

    private Rectangle getGameRectangle() {
        return new Rectangle(0, 0, form.getWidth(), form.getHeight());
    }

    private Rectangle getAdvRectangle() {
        // The panel starts just right of the pool (2 pixels plus ten columns at a pitch of SIZE +
        // 1) and is as tall as the pool.
        return new Rectangle(2 + poolWidth * (TetrisItem.SIZE + 1), 0, advWidth, 2 + poolHeight * (TetrisItem.SIZE + 1));
    }

    private int getControlWidth() {
        // The control boxes are four cells wide plus 3 pixels, enough for the preview of any
        // figure; with SIZE 14 this gives 63.
        return 4 * (TetrisItem.SIZE + 1) + 3;
    }

    private int getControlXPos() {
        // Centres the control boxes horizontally inside the side panel.
        return 3 + poolWidth * (TetrisItem.SIZE + 1) + (advWidth - getControlWidth()) / 2;
    }

    private Rectangle getNextRectangle(Graphics g) {
        int width = getControlWidth();
        int xPos = getControlXPos();
        // The top is pushed down by one font height so the "Next" caption drawn above the box
        // still fits on screen.
        int yPos = g.getFont().getHeight() + 1;
        return new Rectangle(xPos, yPos, width, width);
    }

    private Rectangle getLinesRectangle(Graphics g) {
        int width = getControlWidth();
        int height = g.getFont().getHeight() + 2;
        int xPos = getControlXPos();
        // Each box sits below the previous one, with a gap of one font height for its caption, so
        // the layout depends on the font currently set on g; the paint methods set SmallFont
        // before asking for these rectangles.
        return new Rectangle(xPos, getNextRectangle(g).y + width + g.getFont().getHeight() + 1, width, height);
    }

    private Rectangle getScoreRectangle(Graphics g) {
        int width = getControlWidth();
        int height = g.getFont().getHeight() + 2;
        int xPos = getControlXPos();
        return new Rectangle(xPos, getLinesRectangle(g).y + height + g.getFont().getHeight() + 1, width, height);
    }

    private Rectangle getLevelRectangle(Graphics g) {
        int width = getControlWidth();
        int height = g.getFont().getHeight() + 2;
        int xPos = getControlXPos();
        return new Rectangle(xPos, getScoreRectangle(g).y + height + g.getFont().getHeight() + 1, width, height);
    }

    private void paintAdv(Graphics g) {
        g.setFont(graphics.Fonts.SmallFont);
        g.setColor(graphics.Color.clDKBorder.getRGB());
        Rectangle advRect = getAdvRectangle();
        g.fillRect(advRect.x, advRect.y, advRect.width, advRect.height);
        g.setColor(graphics.Color.clDKTomato.getRGB());
        String s = "Next";
        Rectangle r = getNextRectangle(g);
        // The BOTTOM | LEFT anchor at the box's top-left corner puts each caption just above its
        // box.
        g.drawString(s, r.x, r.y, Graphics.BOTTOM | Graphics.LEFT);
        s = "Lines";
        r = getLinesRectangle(g);
        g.drawString(s, r.x, r.y, Graphics.BOTTOM | Graphics.LEFT);
        s = "Score";
        r = getScoreRectangle(g);
        g.drawString(s, r.x, r.y, Graphics.BOTTOM | Graphics.LEFT);
        s = "Level";
        r = getLevelRectangle(g);
        g.drawString(s, r.x, r.y, Graphics.BOTTOM | Graphics.LEFT);
        paintNext(g);
        paintLinesScore(g);
        paintLevel(g);
    }

    private void paintNext(Graphics g) {
        g.setColor(graphics.Color.Black.getRGB());
        Rectangle r = getNextRectangle(g);
        g.fillRect(r.x, r.y, r.width, r.height);

        g.setColor(graphics.Color.Gray.getRGB());
        g.drawRect(r.x, r.y, r.width, r.height);
        g.drawRect(r.x, r.y, r.width, r.height);
        if (nextFigure != null) {
            nextFigure.drawP(r.x, r.y, g);
        }
    }

    private void paintLevel(Graphics g) {
        g.setFont(graphics.Fonts.SmallFont);

        g.setColor(graphics.Color.Black.getRGB());
        Rectangle r = getLevelRectangle(g);
        g.fillRect(r.x, r.y, r.width, r.height);

        g.setColor(graphics.Color.Gray.getRGB());
        g.drawRect(r.x, r.y, r.width, r.height);

        g.setColor(graphics.Color.clCream.getRGB());
        // The level shown is the current speed value itself.
        String s = String.valueOf(speed);
        int y = r.y + 1;
        g.drawString(s, r.x + 2, y, Graphics.TOP | Graphics.LEFT);
    }

    private void paintLinesScore(Graphics g) {
        g.setFont(graphics.Fonts.SmallFont);
        g.setColor(graphics.Color.Black.getRGB());
        Rectangle r = getLinesRectangle(g);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(graphics.Color.Gray.getRGB());
        g.drawRect(r.x, r.y, r.width, r.height);
        g.setColor(graphics.Color.Black.getRGB());
        r = getScoreRectangle(g);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(graphics.Color.Gray.getRGB());
        g.drawRect(r.x, r.y, r.width, r.height);
        g.setColor(graphics.Color.clCream.getRGB());
        String s = String.valueOf(lines);
        r = getLinesRectangle(g);
        int y = r.y + 1;
        g.drawString(s, r.x + 2, y, Graphics.TOP | Graphics.LEFT);
        s = String.valueOf(score);
        r = getScoreRectangle(g);
        y = r.y + 1;
        g.drawString(s, r.x + 2, y, Graphics.TOP | Graphics.LEFT);
    }

    public void paint() {
        paint(form.getGraphics());
    }

    public void paint(Graphics g) {
        g.drawImage(bmp, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void copyFromBitmapToForm() {
        form.getGraphics().drawImage(bmp, 0, 0, Graphics.TOP | Graphics.LEFT);
        form.flushGraphics(0, 0, bmp.getWidth(), bmp.getHeight());
    }

    /**
     * Copies only the union of the figure's last drawn and last erased areas to the canvas, which
     * keeps each step cheap. It relies on figure being set and on draw and undraw having filled
     * lastDrawRect and lastUndrawRect. The flushed area is one pixel wider and taller than the
     * union.
     */
    public void copyFromBitmapToFormPart() {
        Rectangle rect = new Rectangle(0, 0, 0, 0);
        Rectangle.UnionRect(rect, figure.lastDrawRect, figure.lastUndrawRect);
        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height = rect.height;
        Image tmp = Image.createImage(bmp, x, y, width, height, 0);
        form.getGraphics().drawImage(tmp, x, y, Graphics.TOP | Graphics.LEFT);
        form.flushGraphics(x, y, width + 1, height + 1);
    }

    public GameState getState() {
        return state;
    }

    private void DoOneWork() {
        if (state.equals(GameState.GSRUN)) {
            // When the phase reaches the cell pitch SIZE + 1, the figure has slid a whole row on
            // screen, so moveDown advances Row and resets the phase.
            if (figure.getPhase() == TetrisItem.SIZE + 1) {
                moveDown();
            } else {
                // If the row below is free, the phase grows by one and only the changed area is
                // redrawn; if that row is blocked, the figure lands and newFigure takes over.
                if (pool.placeOnPos(figure.Col, (figure.Row + 1), figure)) {
                    figure.undraw(bmp.getGraphics(), pool.background.equals(TetrisPoolBkg.CORRIDORBKG));
                    figure.incPhase();
                    figure.draw(bmp.getGraphics());
                    copyFromBitmapToFormPart();
                } else if (!pool.placeOnPos(figure.Col, (figure.Row + 1), figure)) {
                    newFigure();
                }
            }
        }

    }

    /**
     * From speed 23 upward the step interval stays at 1 ms, so higher speeds run more steps per
     * tick. Speed 25 gives 3 steps; any speed of 23 or lower gives 1.
     */
    public void DoWork() {
        int speedCorr = speed - 22;
        if (speedCorr < 1) {
            speedCorr = 1;
        }
        for (int i = 0; i < speedCorr; i++) {
            DoOneWork();
        }
    }

    /**
     * Milliseconds between steps: 100 at level 0, falling by 5 per level to 5 at level 19, then 4,
     * 3, 2, and 1 for every other value, negatives included.
     */
    public long getSpeedMiliseconds() {

        switch (speed) {
            case 0:
                return 100;
            case 1:
                return 95;
            case 2:
                return 90;
            case 3:
                return 85;
            case 4:
                return 80;
            case 5:
                return 75;
            case 6:
                return 70;
            case 7:
                return 65;
            case 8:
                return 60;
            case 9:
                return 55;
            case 10:
                return 50;
            case 11:
                return 45;
            case 12:
                return 40;
            case 13:
                return 35;
            case 14:
                return 30;
            case 15:
                return 25;
            case 16:
                return 20;
            case 17:
                return 15;
            case 18:
                return 10;
            case 19:
                return 5;
            case 20:
                return 4;
            case 21:
                return 3;
            case 22:
                return 2;
            default:
                return 1;
        }
    }

    @SuppressWarnings("unused")
    private void paintPause(boolean isPaused) {
        if (isPaused) {
            pool.drawPause(bmp.getGraphics());
        } else {
            pool.paint(bmp.getGraphics());
        }
        copyFromBitmapToForm();
    }

    /**
     * The target orientation wraps from 0 to 3. While the figure is part-way through a phase
     * (phase not 0) it overlaps two rows on screen, so the new shape must also fit one row lower.
     * Returns false, without drawing, when the game is not running or the shape is blocked.
     */
    public boolean rotateLeft() {
        if (!state.equals(GameState.GSRUN)) {
            return false;
        }
        int s;
        if (figure.getState() != 0) {
            s = figure.getState() - 1;
        } else {
            s = 3;
        }
        if (state.equals(GameState.GSRUN) && pool.placeOnPos(figure.Col, figure.Row, s, figure)
                && (figure.getPhase() == 0 || pool.placeOnPos(figure.Col, (figure.Row + 1), s, figure))) {
            figure.undraw(bmp.getGraphics(), pool.background.equals(TetrisPoolBkg.CORRIDORBKG));
            figure.rotateLeft();
            figure.draw(bmp.getGraphics());
        } else {
            return false;
        }
        copyFromBitmapToFormPart();
        return true;
    }

    /**
     * Same as rotateLeft, but the orientation wraps from 3 to 0.
     */
    public boolean rotateRight() {
        if (!state.equals(GameState.GSRUN)) {
            return false;
        }
        int s;
        if (figure.getState() != 3) {
            s = figure.getState() + 1;
        } else {
            s = 0;
        }
        if (state.equals(GameState.GSRUN) && pool.placeOnPos(figure.Col, figure.Row, s, figure)
                && (figure.getPhase() == 0 || pool.placeOnPos(figure.Col, (figure.Row + 1), s, figure))) {
            figure.undraw(bmp.getGraphics(), pool.background.equals(TetrisPoolBkg.CORRIDORBKG));
            figure.rotateRight();
            figure.draw(bmp.getGraphics());
        } else {
            return false;
        }
        copyFromBitmapToFormPart();
        return true;
    }

    /**
     * Uses the same two-row check as the rotations, shifted one column right.
     */
    public boolean moveRight() {
        if (state.equals(GameState.GSRUN) && pool.placeOnPos(figure.Col + 1, figure.Row, figure)
                && (figure.getPhase() == 0 || pool.placeOnPos(figure.Col + 1, (figure.Row + 1), figure))) {
            figure.undraw(bmp.getGraphics(), pool.background.equals(TetrisPoolBkg.CORRIDORBKG));
            figure.Col++;
            figure.draw(bmp.getGraphics());
        } else {
            return false;
        }
        copyFromBitmapToFormPart();
        return true;
    }

    /**
     * Mirrors moveRight, one column left.
     */
    public boolean moveLeft() {
        if (state.equals(GameState.GSRUN) && pool.placeOnPos(figure.Col - 1, figure.Row, figure)
                && (figure.getPhase() == 0 || pool.placeOnPos(figure.Col - 1, (figure.Row + 1), figure))) {
            figure.undraw(bmp.getGraphics(), pool.background.equals(TetrisPoolBkg.CORRIDORBKG));
            figure.Col--;
            figure.draw(bmp.getGraphics());
        } else {
            return false;
        }
        copyFromBitmapToFormPart();
        return true;
    }

    /**
     * Moves Row down to the lowest free position with no drawing in between; the full repaint and
     * copy in newFigure show the result. Returns false, without moving, when the game is not
     * running.
     */
    public boolean moveBottom() {
        if (!state.equals(GameState.GSRUN)) {
            return false;
        }
        while (pool.placeOnPos(figure.Col, figure.Row + 1, figure)) {
            figure.Row++;
        }
        newFigure();
        return true;
    }

    /**
     * Advancing a full row resets the phase, so the figure is aligned to the grid again after the
     * move.
     */
    public boolean moveDown() {
        if (state.equals(GameState.GSRUN) && pool.placeOnPos(figure.Col, figure.Row + 1, figure)) {
            figure.undraw(bmp.getGraphics(), pool.background.equals(TetrisPoolBkg.CORRIDORBKG));
            figure.Row++;
            figure.nullPhase();
            figure.draw(bmp.getGraphics());
        } else {
            return false;
        }
        copyFromBitmapToFormPart();
        return true;
    }

    /**
     * Points triple with each extra line cleared at once: 100, 300, 900, 2700. Any other count
     * gives 0.
     */
    private int calcPointsFromLines(int lns) {
        switch (lns) {
            case 1:
                return 100;
            case 2:
                return 300;
            case 3:
                return 900;
            case 4:
                return 2700;
            default:
                return 0;
        }
    }

    @SuppressWarnings("unused")
    private void sleep(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Busy-waits on the system clock and blocks the calling thread for the whole interval.
     */
    private void delay(long time) {
        long timer = System.currentTimeMillis();
        while (System.currentTimeMillis() - timer < time) {
        }
    }

    /**
     * Shows up to five frames, asking the pool to animate every row from 19 up to 0 at step i.
     * Because animated builds up with |=, the loop ends early only when the first frame finds nothing to
     * animate; otherwise all five frames run, each copied to the canvas and followed by a 50 ms
     * wait.
     */
    public void animateFullLines(Graphics g) {
        boolean animated = false;
        for (int i = 0; i < 5; i++) {
            for (int j = 19; j >= 0; j--) {
                animated |= pool.animateLine(g, j, i);
            }
            if (!animated) {
                return;
            } else if (i == 0) {
                pool.paint(g);
            }
            copyFromBitmapToForm();
            this.delay(50);
        }

    }

    private void newFigure() {
        state = GameState.GSCHANGE;
        pool.addFigure(figure);

        animateFullLines(bmp.getGraphics());
        int ln = pool.checkForLines();
        lines += ln;
        pool.paint(bmp.getGraphics());

        figure = nextFigure;
        nextFigure = new TetrisFigure();
        Graphics g = bmp.getGraphics();

        g.setFont(graphics.Fonts.SmallFont);
        paintNext(g);

        if (ln != 0) {
            score += calcPointsFromLines(ln);
            paintLinesScore(bmp.getGraphics());
        }
        if (linesPerLevel != 0) {
            if (lines / linesPerLevel > speed - begin_speed) {
                speed++;
                paintLevel(bmp.getGraphics());
            }
        }
        if (pool.placeOnPos(figure.Col, figure.Row, figure)) {
            state = GameState.GSRUN;
        } else {
            state = GameState.GSEND;
            pool.drawEndGame(bmp.getGraphics());
        }
        copyFromBitmapToForm();
    }

    public void newGame() {
        // The starting level and lines per level come from the MIDlet's options; begin_speed
        // remembers the start level so newFigure can count the levels gained.
        speed = form.tetrisMidlet.options.getLevel();
        begin_speed = speed;
        linesPerLevel = form.tetrisMidlet.options.getLines();
        score = 0;
        lines = 0;
        pool.emptyAllRows();
        pool.paint(bmp.getGraphics());
        figure = new TetrisFigure();
        nextFigure = new TetrisFigure(666);
        figure.draw(bmp.getGraphics());
        paintAdv(bmp.getGraphics());
        copyFromBitmapToForm();
        // The state becomes GSRUN only after everything is drawn and shown.
        state = GameState.GSRUN;
    }

    /**
     * Repaints only when the background actually changes. It then redraws the figure or the
     * end-game overlay, adds the pause overlay if the game is paused, and copies the whole image
     * to the canvas.
     */
    public void setBkg(TetrisPoolBkg bkg) {

        if (!pool.background.equals(bkg)) {
            pool.background = bkg;
            pool.paint(bmp.getGraphics());
            if (!state.equals(GameState.GSEND)) {
                if (figure != null) {
                    figure.draw(bmp.getGraphics());
                }
            } else {
                pool.drawEndGame(bmp.getGraphics());
            }
            if (state.equals(GameState.GSPAUSE)) {
                pool.drawPause(bmp.getGraphics());
            }
            copyFromBitmapToForm();
        }
    }

}
