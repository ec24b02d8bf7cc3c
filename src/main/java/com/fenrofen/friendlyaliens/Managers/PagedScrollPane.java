/*
 * Holds its pages in one horizontal Table that is set as the pane's actor. act watches the pane's
 * own pan, drag and fling state, and on the first frame where all three have stopped it scrolls so
 * the page whose middle is nearest the view's middle sits centred.
 */
package com.fenrofen.friendlyaliens.Managers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A horizontal scroll pane of pages laid side by side; once a drag or fling ends it settles on the
 * page nearest its view.
 */
public class PagedScrollPane extends ScrollPane {

    private Table pages;
    /**
     * Records that a gesture ran on an earlier frame, so settle runs once when the gesture ends
     * rather than on every idle frame.
     */
    private boolean moving;

    public PagedScrollPane() {
        super(null);
        pages = new Table();
        setActor(pages);
    }

    public void addPage(Actor page) {
        pages.add(page).expandY().fillY();
    }

    public void setPageSpacing(float pageSpacing) {
        pages.defaults().space(pageSpacing);
        // Table defaults reach only cells added later, so the cells already present get the new
        // spacing one by one.
        for (Cell cell : pages.getCells()) cell.space(pageSpacing);
        pages.invalidate();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isPanning() || isDragging() || isFlinging()) {
            moving = true;
        } else if (moving) {
            moving = false;
            settle();
        }
    }

    private void settle() {
        float centre = getScrollX() + getWidth() / 2;
        Actor nearest = null;
        for (Actor page : pages.getChildren()) {
            if (nearest == null || Math.abs(page.getX() + page.getWidth() / 2 - centre)
                    < Math.abs(nearest.getX() + nearest.getWidth() / 2 - centre))
                nearest = page;
        }
        // Centres the chosen page within the scroll range: a 400-wide page at x 800 in a 600-wide
        // pane gives 800 + (400 - 600) / 2 = 700.
        if (nearest != null)
            setScrollX(MathUtils.clamp(nearest.getX() + (nearest.getWidth() - getWidth()) / 2, 0, getMaxX()));
    }
}
