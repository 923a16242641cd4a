/*
 * Scatters a frame layout's children at random, non-overlapping spots by turning each spot into a
 * margin. Every child is sized like the first one. Free placement on a one-cell-per-unit occupancy
 * grid is tried first, and if it runs out of room there is a fallback of one random spot per
 * block. layout runs this only on its first call, guarded by laidOut.
 */
package com.obmebex.lib.assessment.widget;

import com.obmebex.gdx.util.ArrayUtils;
import com.obmebex.gdx.util.ListShuffler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.widget.FrameLayout;

/**
 * 随机布局
 */
public class RandomLayout extends FrameLayout {

    static final String TAG = "RandomLayout";

    private transient boolean laidOut;

    /**
     * Splits the area into width/sizeX by height/sizeY equal blocks and picks a random spot inside
     * each block where an item still fits. E.g. width 1000 and sizeX 300 give 3 columns of 333.33
     * each, so column 0 gets an x between 0 and 33.33.
     */
    private Vector2[] computeGridPositions(int width, int height, int sizeX, int sizeY) {
        /**
         * 以网格形式布局
         */

        int xCount = width / sizeX;
        int yCount = height / sizeY;

        float blockWidth = (float) width / xCount;
        float blockHeight = (float) height / yCount;

        //得到网格位置
        Vector2[] gridPositions = new Vector2[xCount * yCount];

        for (int i = 0; i < xCount; i++) {
            for (int ii = 0; ii < yCount; ii++) {
                float startX = i * blockWidth;
                float startY = ii * blockHeight;
                Vector2 position = new Vector2(ListShuffler.randomFloat(startX, startX + blockWidth - sizeX), ListShuffler.randomFloat(startY, startY + blockHeight - sizeY));
                // Indexes row-major (ii * xCount + i), so cells run along one row before the next.
                gridPositions[ii * xCount + i] = position;
            }
        }

        return ArrayUtils.resize(gridPositions, getChildren().size());
    }

    /**
     * A true cell in occupies can't be a top-left corner. Returns null as soon as one child finds
     * no free corner, which sends layoutRandomly to the grid fallback.
     */
    private Vector2[] computeFreePositions(int width, int height, int sizeX, int sizeY) {
        /**
         * 随机选择空白方块，可以跨网格放置
         */
        Vector2[] positions = new Vector2[getChildren().size()];

        // 初始化已占用区域
        boolean[][] occupies = new boolean[width][height];

        // 不使用右侧缝隙空间
        for (int x = width - sizeX; x < width; x++) {
            for (int y = 0; y < height; y++) {
                occupies[x][y] = true;
            }
        }

        // 不使用下方缝隙空间
        for (int y = height - sizeY; y < height; y++) {
            for (int x = 0; x < width; x++) {
                occupies[x][y] = true;
            }
        }

        for (int i = 0; i < getChildren().size(); i++) {
            positions[i] = findFreeCell(width, height, sizeX, sizeY, occupies);
            if (positions[i] == null) {
                return null;
            }

            if (GameConfig.DEBUG) {
                Gdx.app.log(TAG, "random position:" + positions[i]);
            }

            // 标记已占用
            markOccupied((int) positions[i].x, (int) positions[i].y, sizeX, sizeY, occupies);
        }

        return positions;
    }

    /**
     * 查找空位
     */
    private Vector2 findFreeCell(int maxWidth, int maxHeight, int width, int height, boolean[][] occupies) {
        // Scans forward from a random corner, wrapping from the last column to the next row and
        // from the last row to the first. Returns null once the scan comes back to its start.
        int startX = ListShuffler.randomInt(maxWidth - width);
        int startY = ListShuffler.randomInt(maxHeight - height);

        int x = startX;
        int y = startY;

        while (occupies[x][y]) {
            x++;
            if (x >= maxWidth) {//x循环后y增加，类似一个时针转动
                x -= maxWidth;
                y++;
                y %= maxHeight;
            }

            if (x == startX && y == startY) {//表示随机位置以上所有空间均已占用，当前位置没有可用空间可以放置当前试题
                return null;
            }
        }

        return new Vector2(x, y);
    }

    /**
     * 标记占用
     */
    private void markOccupied(int startX, int startY, int sizeX, int sizeY, boolean[][] occupies) {
        // Blocks corners sizeX and sizeY on both sides, because an item starting up to that far
        // left or above would also overlap. Cells outside the array are skipped.
        for (int x = startX - sizeX; x < startX + sizeX; x++) {
            for (int y = startY - sizeY; y < startY + sizeY; y++) {
                if (x >= 0 && x < occupies.length && y >= 0 && y < occupies[0].length) {
                    occupies[x][y] = true;
                }
            }
        }
    }

    public void layoutRandomly() {
        int count = getChildren().size();
        // -2 表示尺寸随内容变化
        if (count <= 0 || getLayoutWidth() == -2 || getLayoutHeight() == -2) {
            return;
        }

        Vector2[] positions;

        int width = getLayoutWidth();
        int height = getLayoutHeight();

        // The first child's size plus margins stands in for all children, both in the capacity
        // check and in placement.
        Entity template = getChildren().get(0);//使用第一个实体进行估计
        int eSizeX = (int) (template.getWidth() + template.getMarginLeft() + template.getMarginRight());
        int eSizeY = (int) (template.getHeight() + template.getMarginTop() + template.getMarginBottom());


        // 网格行列数
        int gridX = width / eSizeX;
        int gridY = height / eSizeY;

        // 容纳不下，放弃排列
        if (gridX * gridY < count) {
            return;
        }

        positions = computeFreePositions(width, height, eSizeX, eSizeY);
        if (positions == null) {
            positions = computeGridPositions(width, height, eSizeX, eSizeY);
        }

        // 按第一个实体的左、上边距调整位置
        for (int i = 0; i < positions.length; i++) {
            positions[i].add(template.getMarginLeft(), template.getMarginTop());
        }

        for (int i = 0; i < getChildren().size(); i++) {
            Entity entity = getChild(i);
            // Turns the spot into a margin relative to gravity. For horizontal bits 1 the margin
            // shifts by half the child width minus half the layout width, and for 5 by the child
            // width minus the layout width. Any other value uses the spot as is, and the vertical
            // bits do the same with heights.
            int horizontalGravity = entity.getLayoutGravity() & 7;
            if (horizontalGravity == 1) {
                entity.setMarginLeft(positions[i].x + (entity.getWidth() / 2) - (getWidth() / 2));
            } else if (horizontalGravity == 5) {
                entity.setMarginLeft(positions[i].x + entity.getWidth() - getWidth());
            } else {
                entity.setMarginLeft(positions[i].x);
            }

            int verticalGravity = entity.getLayoutGravity() & 0x70;
            if (verticalGravity == 16) {
                entity.setMarginTop(positions[i].y + (entity.getHeight() / 2) - (getHeight() / 2));
            } else if (verticalGravity == 80) {
                entity.setMarginTop(positions[i].y + entity.getHeight() - getHeight());
            } else {
                entity.setMarginTop(positions[i].y);
            }
        }
    }

    @Override
    public void layout() {
        if (!laidOut) {
            layoutRandomly();
            laidOut = true;
        }
        super.layout();
    }
}
