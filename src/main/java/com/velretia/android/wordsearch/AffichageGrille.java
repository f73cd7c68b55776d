/*
 * Draws the letter grid, a coloured band over each found word and a grey band for the drag in
 * progress, and turns touches into cell numbers. All its state is static, so every instance shares
 * the geometry, letters and marks that the game screen sets. Nothing is drawn until cellPositions
 * and title are set. While gridState is 1, a drag from one cell to another goes to
 * ActiviteJeu.validateSelection. While it is 2, a tap goes to ActiviteJeu.selectCell, and in any
 * other state View handles the touch.
 */
package com.velretia.android.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Vue de la grille : dessine les lettres, les mots trouvés et la sélection en cours, et reçoit
// les gestes du joueur. ActiviteJeu calcule la géométrie (rebuildLayout, initBoard) dans les
// champs statiques à partir de availableWidth et availableHeight, que cette vue remplit.
public class AffichageGrille extends View {

	// Géométrie en pixels, calculée par ActiviteJeu
	static float cellSize;
	static float dividerSize;
	/**
	 * Distance from the start of one cell to the start of the next. cellAt divides by it and the
	 * centre methods multiply by it, so both must see the same value.
	 */
	static float cellStep;
	static float cellPadding;
	static float halfCell;
	static float offsetX;
	static float offsetY;
	static float firstX;
	static float firstY;
	static float cursorX;
	static float cursorY;
	static int columns;
	static int rows;
	// Coin haut gauche de chaque case, numéro de case n à l'indice n - 1
	static float[][] cellPositions;
	// Taille de la vue
	static float availableWidth;
	static float availableHeight;
	static float viewWidth;

	// Lettres de la grille ligne par ligne, et leur pinceau
	static String title;
	static Paint paint = new Paint();

	// Un mot par ligne : {code de direction, première case, dernière case, ordre trouvé (0 non trouvé)}
	static int[][] cellMarks;
	static int cellMarkCount;
	// Couleur (0 à 6) des mots trouvés, posée par ActiviteJeu.setColumnForIndex
	static int currentColumn;

	// 1 mots à trouver, 2 mot secret, 3 grille finie
	static int gridState = 1;
	static boolean paused;
	static boolean gridEnabled;
	static boolean grilleTerminee;
	static int selectionMode;

	// Sélection en cours (lue par ActiviteJeu.showMessage) et case touchée du mot secret
	static float selectionStartX;
	static float selectionStartY;
	static float selectionEndX;
	static float selectionEndY;
	static float touchX;
	static float touchY;
	/**
	 * Half the cell size, set together with touchX and touchY on each lift in the secret-word
	 * state.
	 */
	static float cellRadius;

	/**
	 * Found-word colours picked by currentColumn modulo their count, so a colour number past the
	 * last one wraps back to the first.
	 */
	private static final int[] COULEURS = { 0x80FF5252, 0x80FFAB40, 0x80FFEB3B, 0x8069F0AE,
			0x8040C4FF, 0x80536DFE, 0x80E040FB };
	private static final int COULEUR_SELECTION = 0x60808080;

	/**
	 * One stroke paint serves every band, and its colour is set just before each line is drawn.
	 */
	private final Paint bande = new Paint();
	// Case de départ du glissé, 0 sans glissé
	private int startCell;

	public AffichageGrille(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Round caps spread a band half a stroke past the two cell centres it joins, so the end
		// cells are covered too.
		bande.setAntiAlias(true);
		bande.setStyle(Paint.Style.STROKE);
		bande.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		availableWidth = w;
		availableHeight = h;
		viewWidth = w;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paused || cellPositions == null || title == null) {
			return;
		}
		// A stroke as wide as a cell makes each band as thick as a cell.
		bande.setStrokeWidth(cellSize);
		if (cellMarks != null) {
			boolean multicolore = ActiviteJeu.isMulticolor();
			for (int[] mark : cellMarks) {
				// Only found marks (order above 0) whose two end cells lie inside the current grid
				// are drawn, so a mark with an out-of-range cell is skipped rather than drawn off
				// the board.
				if (mark[3] > 0 && isCell(mark[1]) && isCell(mark[2])) {
					if (multicolore) {
						// In multicolour mode, each word's find order picks its colour; otherwise
						// every band uses the same currentColumn.
						ActiviteJeu.setColumnForIndex(mark[3]);
					}
					bande.setColor(COULEURS[currentColumn % COULEURS.length]);
					canvas.drawLine(centreX(mark[1]), centreY(mark[1]), centreX(mark[2]), centreY(mark[2]), bande);
				}
			}
		}
		// The selection band is drawn after the found bands, and the letters after both, so the
		// letters stay on top.
		if (startCell > 0) {
			bande.setColor(COULEUR_SELECTION);
			canvas.drawLine(selectionStartX, selectionStartY, selectionEndX, selectionEndY, bande);
		}
		// The loop stops at the shorter of the letters and the positions, so a mismatch draws
		// fewer letters instead of indexing past an array.
		int n = Math.min(title.length(), cellPositions.length);
		for (int i = 0; i < n; i++) {
			// Texte centré, ligne de base sur firstY de la rangée
			canvas.drawText(title, i, i + 1, cellPositions[i][0] + halfCell,
					cellPositions[i][1] + cellSize - dividerSize / 2F, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go to View while the grid is off, paused or has no columns or rows, so cellAt
		// never works on an empty grid.
		if (!gridEnabled || paused || columns <= 0 || rows <= 0) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		if (gridState == 1) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// cellAt clamps to the grid, so any press gives a cell numbered 1 or more and
				// starts a selection. The band starts at that cell's centre and then follows the
				// finger.
				startCell = cellAt(x, y);
				selectionStartX = centreX(startCell);
				selectionStartY = centreY(startCell);
				selectionEndX = x;
				selectionEndY = y;
				invalidate();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (startCell > 0) {
					selectionEndX = x;
					selectionEndY = y;
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
				// Without a start cell from a down event, a lift only clears the selection.
				if (startCell > 0) {
					int endCell = cellAt(x, y);
					// The end snaps to the centre of the lift cell before validateSelection runs,
					// and clearSelection resets it only afterwards.
					selectionEndX = centreX(endCell);
					selectionEndY = centreY(endCell);
					// Lifting on the start cell counts as a tap, not a word, and is not validated.
					if (endCell != startCell) {
						ActiviteJeu.validateSelection(startCell, endCell);
					}
				}
				clearSelection();
				return true;
			case MotionEvent.ACTION_CANCEL:
				clearSelection();
				return true;
			default:
				return true;
			}
		}
		if (gridState == 2) {
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				int cell = cellAt(x, y);
				// Each lift in this state records the centre and radius of the touched cell before
				// ActiviteJeu.selectCell runs.
				touchX = centreX(cell);
				touchY = centreY(cell);
				cellRadius = cellSize / 2F;
				ActiviteJeu.selectCell(cell);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Zeroing startCell hides the grey band on the next draw, which invalidate requests.
	 */
	private void clearSelection() {
		startCell = 0;
		selectionStartX = 0;
		selectionStartY = 0;
		selectionEndX = 0;
		selectionEndY = 0;
		invalidate();
	}

	// Numéro (à partir de 1, ligne par ligne) de la case sous le point, ramené dans la grille
	static int cellAt(float x, float y) {
		// Subtracts the grid offset and half a divider, divides by the step and clamps, so a point
		// outside the grid counts as the nearest edge cell. Example with offsetX 10, dividerSize
		// 2, cellStep 50 and 8 columns: x 136 gives floor(125 / 50) = 2, and a y in row 1 gives 1
		// * 8 + 2 + 1 = 11.
		int column = clamp((int) Math.floor((x - offsetX - dividerSize / 2F) / cellStep), columns);
		int row = clamp((int) Math.floor((y - offsetY - dividerSize / 2F) / cellStep), rows);
		return row * columns + column + 1;
	}

	private static int clamp(int value, int count) {
		return Math.max(0, Math.min(count - 1, value));
	}

	private static boolean isCell(int cell) {
		// Cells are numbered 1 to columns * rows; 0 and any larger number lie outside the grid.
		return cell >= 1 && cell <= columns * rows;
	}

	// Centre de la case, à partir de sa colonne et de sa rangée
	private static float centreX(int cell) {
		// The column is (cell - 1) modulo columns. Cell 11 with 8 columns is column 2, so its
		// centre is offsetX + dividerSize + 2 * cellStep + halfCell.
		return offsetX + dividerSize + ((cell - 1) % columns) * cellStep + halfCell;
	}

	private static float centreY(int cell) {
		// The row is (cell - 1) divided by columns, so cell 11 with 8 columns is row 1.
		return offsetY + dividerSize + ((cell - 1) / columns) * cellStep + halfCell;
	}
}
