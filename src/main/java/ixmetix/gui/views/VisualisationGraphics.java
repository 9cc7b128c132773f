/*
 * Builds one fixed diagram of a processor data path as static GraphicsContainer constants. Each
 * container is a chain of painters: polylines for wires, buses and outlines, rectangles for
 * components, and fixed, localized or status-register labels, all placed in a 591 by 370
 * coordinate layout. GRAPHICS lists the connections first and the component boxes after them, and
 * the view draws it in index order, so boxes paint over wire ends. A text or highlight set on a
 * container shows wherever GRAPHICS is drawn, and bus events pick an entry by its index.
 */
package ixmetix.gui.views;

import ixmetix.Runtime.RuntimeConstants;
import ixmetix.gui.util.graphics.GraphicsContainer;
import ixmetix.gui.util.graphics.IGraphicsPainter;
import ixmetix.gui.util.graphics.LocalizedText;
import ixmetix.gui.util.graphics.Polyline;
import ixmetix.gui.util.graphics.Rect;
import ixmetix.gui.util.graphics.StatusRegisterText;
import ixmetix.gui.util.graphics.Text;

/**
 * Every member is a static final field built at class load in declaration order, so each array at
 * the end can list the containers declared above it.
 */
public class VisualisationGraphics
{
	/**
	 * Reading Rect's arguments as x, y, width and height, the CU box spans x 66 to 133, so this
	 * wire leaves it at (133, 290), runs right to x 188, climbs to y 65 and ends at x 226, the
	 * left edge of DREG. The empty Text at (230, 69) sits inside DREG, and busStateChanged passes
	 * the formatted bus value to this container's setText.
	 */
	public static final GraphicsContainer CU_READADRESS_1 = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 133, 188, 188, 226 }, new int[]{ 290, 290, 65, 65 }, IGraphicsPainter.WIRE_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 230, 69, true));
	
	
	/**
	 * Routes from CU up to y 35 and down into the top of the ALU outline at (375, 70), with its
	 * label on the horizontal run near x 345.
	 */
	public static final GraphicsContainer CU_ALU = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 133, 182, 182, 375, 375 }, new int[]{ 280, 280, 35, 35, 70 }, IGraphicsPainter.WIRE_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 345, 46, true));
	
	
	/**
	 * Drawn with BUS_WIDTH where CU_ALU uses WIRE_WIDTH, and its path runs a few pixels outside
	 * CU_ALU's (x 175 against 182, y 30 against 35) so the two lines stay apart.
	 */
	public static final GraphicsContainer CU_ALU_BITS = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 133, 175, 175, 390, 390 }, new int[]{ 275, 275, 30, 30, 76 }, IGraphicsPainter.BUS_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 200, 27, true));
	
	/**
	 * Bus from CU that ends at y 68, one pixel above the top of the PC box at y 69.
	 */
	public static final GraphicsContainer CU_PC_VALUE = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 133, 164, 164, 99, 99 }, new int[]{ 265, 265, 36, 36, 68 }, IGraphicsPainter.BUS_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 110, 33, true));
	
	/**
	 * Carries no Text painter, unlike CU_PC_VALUE, and ends at (122, 72), the right edge of PC (77
	 * plus width 45).
	 */
	public static final GraphicsContainer CU_PC_NEW_VALUE = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 133, 154, 154, 122 }, new int[]{ 260, 260, 72, 72 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	public static final GraphicsContainer CU_MUX_1 = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 133, 412, 412 }, new int[]{ 327, 327, 285 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	/**
	 * Leaves the ALU's right side at (412, 102) and ends at x 424, the right edge of the box
	 * labelled MUX 2 (400 plus width 24).
	 */
	public static final GraphicsContainer ALU_MUX_1_0 = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 412, 440, 440, 424 }, new int[]{ 102, 102, 250, 250 }, IGraphicsPainter.BUS_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 443, 250, true));
	
	public static final GraphicsContainer CU_MUX_2 = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 133, 357, 357 }, new int[]{ 306, 306, 285 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	/**
	 * Short horizontal run from x 400, the left edge of the MUX 2 box, to x 368, the right edge of
	 * the MUX 1 box (344 plus 24).
	 */
	public static final GraphicsContainer MUX_1_MUX_2_0 = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 400, 368 }, new int[]{ 250, 250 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	public static final GraphicsContainer CU_MUX_2_1 = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 133, 386, 386, 368 }, new int[]{ 318, 318, 270, 270 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	/**
	 * Starts at x 520, just past the MEM box's right edge (475 plus 44 gives 519), and enters at
	 * the same x 424 edge as ALU_MUX_1_0, 20 pixels lower.
	 */
	public static final GraphicsContainer MEM_MUX_1_1 = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 520, 531, 531, 424 }, new int[]{ 106, 106, 270, 270 }, IGraphicsPainter.BUS_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 450, 267, true));
	
	/**
	 * Both polylines share the segment from (313, 118) to (323, 118) and then fork, one reaching
	 * MEM at (475, 121) by way of y 230 and one entering the ALU at (357, 128). Being in one
	 * container, both branches highlight together and share one label.
	 */
	public static final GraphicsContainer DREG_DATA_READ_2_MEM_ADRESS = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 313, 323, 323, 457, 457, 475 }, new int[]{ 118, 118, 230, 230, 121, 121 }, IGraphicsPainter.BUS_WIDTH, true)).
	 addPainter(new Polyline(new int[]{ 313, 323, 323, 357 }, new int[]{ 118, 118, 128, 128 }, IGraphicsPainter.BUS_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 335, 227, true));
	
	public static final GraphicsContainer CU_READADRESS_2 = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 133, 194, 194, 226 }, new int[]{ 295, 295, 84, 84 }, IGraphicsPainter.WIRE_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 230, 88, true));
	
	public static final GraphicsContainer CU_WRITEADRESS = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 133, 200, 200, 226 }, new int[]{ 300, 300, 108, 108 }, IGraphicsPainter.WIRE_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 230, 110, true));
	
	public static final GraphicsContainer MUX2_DATAWRITE = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 343, 208, 208, 226 }, new int[]{ 259, 259, 130, 130 }, IGraphicsPainter.BUS_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 230, 256, true));
	
	/**
	 * Same fork shape as DREG_DATA_READ_2_MEM_ADRESS, starting from (313, 93): one branch enters
	 * the ALU at (357, 75) and the other climbs to y 18 and reaches MEM at (475, 93).
	 */
	public static final GraphicsContainer DREG_DATA_READ_1_MEM_DATAWRITE = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 313, 323, 323, 357 }, new int[]{ 93, 93, 75, 75 }, IGraphicsPainter.BUS_WIDTH, true)).
	 addPainter(new Polyline(new int[]{ 313, 323, 323, 458, 458, 475 }, new int[]{ 93, 93, 18, 18, 93, 93 }, IGraphicsPainter.BUS_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 350, 15, true));
	
	/**
	 * Holds no painters, so it adds nothing to the picture, yet it keeps its slot so the entries
	 * after it in both arrays stay at their indices.
	 */
	public static final GraphicsContainer DREG_DATA_READ_1_ALU = new GraphicsContainer();
	
	public static final GraphicsContainer DREG_DATA_READ_2_ALU = new GraphicsContainer();
	
	/**
	 * Runs from the ALU's lower edge down to the =0 box's right side at x 414 (396 plus width 17
	 * gives 413).
	 */
	public static final GraphicsContainer ALU_ZERO = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 405, 405, 424, 424, 414 }, new int[]{ 126, 152, 152, 179, 179 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	/**
	 * Mirrors ALU_ZERO on the left and ends at x 362, the left edge of the OVERFLOW box.
	 */
	public static final GraphicsContainer ALU_OVERFLOW = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 369, 369, 352, 352, 362 }, new int[]{ 139, 152, 152, 179, 179 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	/**
	 * Vertical stub in the gap between the PC bottom (69 plus 25 gives 94) and the PROGMEM top at
	 * y 111.
	 */
	public static final GraphicsContainer PC_PROGMEM_ADDRESS = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 97, 97 }, new int[]{ 95, 110 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	/**
	 * Runs from the PROGMEM bottom (111 plus 51 gives 162) to y 259, just above CU's top at y 260.
	 */
	public static final GraphicsContainer PROGMEM_INSTR_READ_CU = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 109, 109 }, new int[]{ 162, 259 }, IGraphicsPainter.WIRE_WIDTH, true)).
	 addPainter(new Text("", Text.LEFT_ALIGNMENT, 86, 220, true));
	
	/**
	 * Empty like the other CLOCK_ containers, because CLOCK draws every clock stub itself.
	 */
	public static final GraphicsContainer CLOCK_PROGMEM = new GraphicsContainer();
	
	public static final GraphicsContainer CLOCK_PC = new GraphicsContainer();
	
	/**
	 * Enters PC from the right at y 81, and CLOCK draws a matching stub 10 pixels lower at y 91.
	 */
	public static final GraphicsContainer RESET_PC = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 140, 122 }, new int[]{ 81, 81 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	/**
	 * WRITE_ENABLE_DREG, H_DREG, L_DREG and CLOCK's stub at x 292 are vertical stubs 20 pixels
	 * apart that end at y 145, below the DREG bottom edge (52 plus 92 gives 144).
	 */
	public static final GraphicsContainer WRITE_ENABLE_DREG = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 232, 232 }, new int[]{ 171, 145 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	public static final GraphicsContainer H_DREG = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 252, 252 }, new int[]{ 171, 145 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	public static final GraphicsContainer L_DREG = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 272, 272 }, new int[]{ 171, 145 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	public static final GraphicsContainer CLOCK_DREG = new GraphicsContainer();
	
	/**
	 * Runs from y 208 up to y 189, just under the OVERFLOW box bottom (169 plus 19 gives 188);
	 * WRITE_ENABLE_ZERO does the same under the =0 box.
	 */
	public static final GraphicsContainer WRITE_ENABLE_OVERFLOW = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 365, 365 }, new int[]{ 208, 189 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	public static final GraphicsContainer WRITE_ENABLE_ZERO = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 400, 400 }, new int[]{ 208, 189 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	public static final GraphicsContainer CLOCK_OVERFLOW = new GraphicsContainer();
	
	public static final GraphicsContainer CLOCK_ZERO = new GraphicsContainer();
	
	/**
	 * Enters MEM at its bottom edge y 133 (83 plus 50), and CLOCK's stub at x 505 sits beside it.
	 */
	public static final GraphicsContainer WRITE_ENABLE_MEM = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 483, 483 }, new int[]{ 153, 133}, IGraphicsPainter.WIRE_WIDTH, true));
	
	public static final GraphicsContainer CLOCK_MEM = new GraphicsContainer();
	
	/**
	 * Enters CU's left edge at x 66 from x 45, and ZERO_CU does the same 20 pixels lower.
	 */
	public static final GraphicsContainer OVERFLOW_CU = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 45, 66 }, new int[]{ 270, 270 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	public static final GraphicsContainer ZERO_CU = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 45, 66 }, new int[]{ 290, 290 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	/**
	 * Holds all six clock stubs, one each at PROGMEM, PC, DREG, OVERFLOW, =0 and MEM, so a single
	 * highlight lights every clock input. The OVERFLOW and =0 branches share their start point at
	 * (421, 218).
	 */
	public static final GraphicsContainer CLOCK = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 85, 85 }, new int[]{ 183, 163 }, IGraphicsPainter.WIRE_WIDTH, true)).
	 addPainter(new Polyline(new int[]{ 140, 122 }, new int[]{ 91, 91 }, IGraphicsPainter.WIRE_WIDTH, true)).
	 addPainter(new Polyline(new int[]{ 292, 292 }, new int[]{ 171, 145 }, IGraphicsPainter.WIRE_WIDTH, true)).
	 addPainter(new Polyline(new int[]{ 421, 375, 375 }, new int[]{ 218, 218, 189 }, IGraphicsPainter.WIRE_WIDTH, true)).
	 addPainter(new Polyline(new int[]{ 421, 409, 409 }, new int[]{ 218, 218, 189 }, IGraphicsPainter.WIRE_WIDTH, true)).
	 addPainter(new Polyline(new int[]{ 505, 505 }, new int[]{ 153, 133 }, IGraphicsPainter.WIRE_WIDTH, true));
	
	//TODO Hard coded layout
	public static final GraphicsContainer CU = new GraphicsContainer().
	 addPainter(new Rect(66, 260, 67, 75, IGraphicsPainter.COMPONENT_WIDTH)).
	 addPainter(new LocalizedText("windows.visupanel.cu.Text", LocalizedText.LEFT_ALIGNMENT, 73, 302, true));

	/**
	 * The localized caption sits left of the box at x 15, outside the rectangle that starts at x
	 * 77.
	 */
	public static final GraphicsContainer PROGMEM = new GraphicsContainer().
	 addPainter(new Rect(77, 111, 45, 51, IGraphicsPainter.COMPONENT_WIDTH)).
	 addPainter(new LocalizedText("windows.visupanel.progmem.Text", LocalizedText.LEFT_ALIGNMENT, 15, 108, true));
	
	/**
	 * Pairs a fixed PC caption inside the box with a localized caption to its left.
	 */
	public static final GraphicsContainer PC = new GraphicsContainer().
	 addPainter(new Rect(77, 69, 45, 25, IGraphicsPainter.COMPONENT_WIDTH)).
	 addPainter(new Text("PC", Text.LEFT_ALIGNMENT, 92, 88, false)).
	 addPainter(new LocalizedText("windows.visupanel.pc.Text", LocalizedText.LEFT_ALIGNMENT, 25, 67, true));
	
	/**
	 * The caption sits at y 50, two pixels above the box top.
	 */
	public static final GraphicsContainer DREG = new GraphicsContainer().
	 addPainter(new Rect(226, 52, 86, 92, IGraphicsPainter.COMPONENT_WIDTH)).
	 addPainter(new LocalizedText("windows.visupanel.dreg.Text", LocalizedText.LEFT_ALIGNMENT, 228, 50, true));
	
	public static final GraphicsContainer MUX_1 = new GraphicsContainer().
	 addPainter(new Rect(344, 240, 24, 44, IGraphicsPainter.COMPONENT_WIDTH)).
	 addPainter(new Text("MUX 1", Text.LEFT_ALIGNMENT, 346, 267, false));
	
	public static final GraphicsContainer MUX_2 = new GraphicsContainer().
	 addPainter(new Rect(400, 240, 24, 44, IGraphicsPainter.COMPONENT_WIDTH)).
	 addPainter(new Text("MUX 2", Text.LEFT_ALIGNMENT, 402, 267, false));
	
	public static final GraphicsContainer MEM = new GraphicsContainer().
	 addPainter(new Rect(475, 83, 44, 50, IGraphicsPainter.COMPONENT_WIDTH)).
	 addPainter(new LocalizedText("windows.visupanel.mem.Text", LocalizedText.LEFT_ALIGNMENT, 472, 79, true));
	
	/**
	 * Shows the status register entry named by CARRY_FLAG_NAME above the box at y 166, with a
	 * localized caption inside it.
	 */
	public static final GraphicsContainer OVERFLOW = new GraphicsContainer().
	 addPainter(new Rect(362, 169, 17, 19, IGraphicsPainter.COMPONENT_WIDTH)).
	 addPainter(new LocalizedText("windows.visupanel.overflow.Text", LocalizedText.LEFT_ALIGNMENT, 366, 183, false)).
	 addPainter(new StatusRegisterText(RuntimeConstants.CARRY_FLAG_NAME, StatusRegisterText.LEFT_ALIGNMENT, 375, 166, true));
	
	/**
	 * Same layout as OVERFLOW, with the ZERO_FLAG_NAME status entry and a fixed =0 caption.
	 */
	public static final GraphicsContainer ZERO = new GraphicsContainer().
	 addPainter(new Rect(396, 169, 17, 19, IGraphicsPainter.COMPONENT_WIDTH)).
	 addPainter(new Text("=0", Text.LEFT_ALIGNMENT, 399, 183, false)).
	 addPainter(new StatusRegisterText(RuntimeConstants.ZERO_FLAG_NAME, StatusRegisterText.LEFT_ALIGNMENT, 396, 166, true));
	
	/**
	 * The outline is one closed polyline of eight points whose last equals its first. It has a
	 * left side at x 357 notched in to (382, 103) and narrows to a right side at x 412 between y
	 * 84 and 122.
	 */
	public static final GraphicsContainer ALU = new GraphicsContainer().
	 addPainter(new Polyline(new int[]{ 357, 412, 412, 357, 357, 382, 357, 357 }, new int[]{ 66, 84, 122, 140, 116, 103, 90, 66 }, IGraphicsPainter.COMPONENT_WIDTH, false)).
	 addPainter(new Text("ALU", Text.LEFT_ALIGNMENT, 387, 105, false));
	
	/**
	 * Lists the 38 connection containers in the same order as GRAPHICS indices 0 to 37.
	 */
	public static final GraphicsContainer[] WIRES_AND_BUSSES = {
		CU_READADRESS_1, CU_READADRESS_2, CU_WRITEADRESS, MUX2_DATAWRITE, CU_ALU, CU_ALU_BITS,
		CU_PC_NEW_VALUE, CU_PC_VALUE, CU_MUX_1, ALU_MUX_1_0, CU_MUX_2, MUX_1_MUX_2_0, CU_MUX_2_1,
		MEM_MUX_1_1, DREG_DATA_READ_2_MEM_ADRESS, DREG_DATA_READ_1_MEM_DATAWRITE, DREG_DATA_READ_1_ALU,
		DREG_DATA_READ_2_ALU, ALU_ZERO, ALU_OVERFLOW, PC_PROGMEM_ADDRESS, PROGMEM_INSTR_READ_CU,
		CLOCK_PROGMEM, CLOCK_PC, RESET_PC, WRITE_ENABLE_DREG, H_DREG, L_DREG, CLOCK_DREG, WRITE_ENABLE_OVERFLOW,
		WRITE_ENABLE_ZERO, CLOCK_OVERFLOW, CLOCK_ZERO, WRITE_ENABLE_MEM, CLOCK_MEM, OVERFLOW_CU, ZERO_CU,
		CLOCK
	};
	
	/**
	 * The index here is the busID that VisualisationView.busStateChanged uses, so reordering or
	 * inserting entries changes which drawing a bus event updates. Entries 38 to 47 are the
	 * component boxes, drawn last so they cover wire ends.
	 */
	public static final GraphicsContainer[] GRAPHICS = {
		CU_READADRESS_1, CU_READADRESS_2, CU_WRITEADRESS, MUX2_DATAWRITE, CU_ALU, CU_ALU_BITS,
		CU_PC_NEW_VALUE, CU_PC_VALUE, CU_MUX_1, ALU_MUX_1_0, CU_MUX_2, MUX_1_MUX_2_0, CU_MUX_2_1,
		MEM_MUX_1_1, DREG_DATA_READ_2_MEM_ADRESS, DREG_DATA_READ_1_MEM_DATAWRITE, DREG_DATA_READ_1_ALU,
		DREG_DATA_READ_2_ALU, ALU_ZERO, ALU_OVERFLOW, PC_PROGMEM_ADDRESS, PROGMEM_INSTR_READ_CU,
		CLOCK_PROGMEM, CLOCK_PC, RESET_PC, WRITE_ENABLE_DREG, H_DREG, L_DREG, CLOCK_DREG, WRITE_ENABLE_OVERFLOW,
		WRITE_ENABLE_ZERO, CLOCK_OVERFLOW, CLOCK_ZERO, WRITE_ENABLE_MEM, CLOCK_MEM, OVERFLOW_CU, ZERO_CU,
		CLOCK, CU, PROGMEM, PC, DREG, MUX_1, MUX_2, MEM, ALU, ZERO, OVERFLOW,
	};
}
