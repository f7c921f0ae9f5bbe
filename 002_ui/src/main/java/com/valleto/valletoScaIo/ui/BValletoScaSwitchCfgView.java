/*
 * Presents a BValletoScaIoSwitch as a legend, a row of nine mode buttons and four LAN rows with
 * one cell per mode, and writes the chosen split and mode back as four numbers. doLoadValue builds
 * the widgets and then runs RefreshCommand. RefreshCommand reads IpSplit, LanSplit, AlgA and AlgB
 * and replays them through SplitCommand and ModeCommand. Those two commands share iLastSplit,
 * iLastMode and bDoMode and swap the contents and fills of borderCells. A split greys out what
 * aiNotAvail forbids, and a mode marks its column dark grey. Save maps the marked column back
 * through aiModes, and the updateStatus action recolours one status box per LAN.
 */
package com.valleto.valletoScaIo.ui;

import com.valleto.valletoScaIo.BValletoScaIoSwitch;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BToggleButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.workbench.view.BWbComponentView;

/**
 * Workbench view that edits a BValletoScaIoSwitch as a grid of 4 LAN rows by 9 modes. The user
 * picks a split and a mode, and Save writes IpSplit, LanSplit, AlgA and AlgB back to the
 * component. While the hidden status toggle is selected, the LAN state boxes are repolled every
 * second.
 */
public class BValletoScaSwitchCfgView
        extends BWbComponentView {
    /*-
      class BValletoScaSwitchCfgView
      {
      properties
      {
      }
      actions
      {
      updateStatus()
      }
      }
     -*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Action "updateStatus"

    /**
     * Slot for the {@code updateStatus} action.
     *
     * @see BValletoScaSwitchCfgView#updateStatus()
     */
    public static final Action updateStatus = newAction(0, null);

    /**
     * Invoke the {@code updateStatus} action.
     *
     * @see BValletoScaSwitchCfgView#updateStatus
     */
    public void updateStatus() {
        // Runs the updateStatus action slot, which the framework dispatches to doUpdateStatus;
        // Clock.schedule in this class targets the same slot.
        invoke(updateStatus, null, null);
    }

    //endregion
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BValletoScaSwitchCfgView.class);
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    public BValletoScaIoSwitch    switchConfig;
    BEdgePane mainPane     = new BEdgePane();
    /**
     * Twelve columns per row: a split button cell, a split label cell, a LAN name with status box,
     * then one cell for each of the nine modes.
     */
    BGridPane centerPane   = new BGridPane(12);
    BGridPane bottomPane   = new BGridPane(1);
    BButton   btnSave;
    BButton   btnRefresh;
    BToggleButton btnStatus;
    BButton   btnSplit1;
    BButton   btnSplit2;
    BButton   btnSplit3;
    /**
     * Index is the mode number minus one, so btnMode[0] reads "Mode 1".
     */
    BButton[] btnMode        = new BButton[9];
    /**
     * First index is the mode (0..8); second is the variant. 0 is the greyed "-" cell shown when
     * the mode is unavailable, 1 is the normal coloured cell, 2 is the dark grey active cell.
     */
    BLabel[][] lblLan1    = new BLabel[9][3];
    BLabel[][] lblLan2    = new BLabel[9][3];
    BLabel[][] lblLan3    = new BLabel[9][3];
    BLabel[][] lblLan4    = new BLabel[9][3];
    BLabel lblSplit       = new BLabel("Split 0");
    /**
     * Cell text for LAN1 per mode index, with the colour at the same index in colLan1; the other
     * three string and colour pairs follow the same layout for LAN2 to LAN4.
     */
    String strLan1[]      = {" N ", " N ", " N ", "RB", "RB", "RB", " N ", "RB", "RA"};
    BColor colLan1[]      = {BColor.white, BColor.white, BColor.white, BColor.make(216, 228, 188),
            BColor.make(216, 228, 188), BColor.make(216, 228, 188), BColor.white, BColor.make(216, 228, 188),
            BColor.make(118, 147, 60)};
    String strLan2[]      = {" N ", " N ", " N ", "RB", "RB", "RB", "RA", "RB", "RA"};
    BColor colLan2[]      = {BColor.white, BColor.white, BColor.white, BColor.make(216, 228, 188),
            BColor.make(216, 228, 188), BColor.make(216, 228, 188), BColor.make(118, 147, 60),
            BColor.make(216, 228, 188), BColor.make(118, 147, 60)};
    String strLan3[]      = {" N ", " L  ", "RA", " N ", "RA", " L  ", "RA", "RB", "RA"};
    BColor colLan3[]      = {BColor.white, BColor.make(49, 134, 155), BColor.make(118, 147, 60), BColor.white,
            BColor.make(118, 147, 60), BColor.make(49, 134, 155), BColor.make(118, 147, 60), BColor.make(216, 228, 188),
            BColor.make(118, 147, 60)};
    String strLan4[]      = {" N ", " L  ", "RA", " N ", "RA", " L  ", "RA", " N ", "RA"};
    BColor colLan4[]      = {BColor.white, BColor.make(49, 134, 155), BColor.make(118, 147, 60), BColor.white,
            BColor.make(118, 147, 60), BColor.make(49, 134, 155), BColor.make(118, 147, 60), BColor.white,
            BColor.make(118, 147, 60)};
    BFont fontCellBold    = BFont.make("bold 14pt Arial");
    BFont font16CellBold  = BFont.make("bold 16pt Arial");
    /**
     * Row index is the split (0..3). Column 0 holds the split button, column 1 holds the label
     * whose top border marks the selected split.
     */
    BButton[][] btnSplit  = new BButton[4][2];
    BBorderPane[][] splitLines = new BBorderPane[4][2];
    BLabel lblEth1         = new BLabel("eth1            ");
    Command[] cmdMode      = new Command[9];
    Command[] cmdSplit     = new Command[4];
    /**
     * First index is the LAN row (0..3), second is the mode (0..8). ModeCommand and SplitCommand
     * swap these cells between the three label variants.
     */
    BBorderPane[][] borderCells = new BBorderPane[4][9];
    /**
     * -1 means no mode column is marked: none yet, or a split change has just reset them all.
     * ModeCommand then skips restoring a previous column, and Save cannot run yet.
     */
    int iLastMode          = -1;
    /**
     * Split currently shown, or -1 before the first SplitCommand. While it is -1, SplitCommand
     * does not reset the grid or auto-select a mode. Save writes it out as IpSplit.
     */
    int iLastSplit         = -1;
    /**
     * One status box per LAN, recoloured by doUpdateStatus.
     */
    BBorderPane[] bordStats = new BBorderPane[4];
    BLabel lblError        = new BLabel();
    // Modes that are not available per split
    int[][] aiNotAvail     = {{0, 0, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 1, 1, 1, 0, 1, 1}, {0, 0, 0, 0, 0, 0, 1, 1, 1},
            {0, 1, 1, 0, 1, 1, 1, 0, 1}};
    // LanSplit, AlgA, AlgB per mode
    int[][] aiModes        = {{0, 0, 0}, {2, 1, 0}, {2, 2, 0}, {2, 0, 2}, {2, 2, 2}, {2, 1, 2}, {1, 2, 0}, {3, 0, 2},
            {0, 2, 0}};
    /**
     * When false, the next SplitCommand skips auto-selecting Mode 1 and then sets this back to
     * true. RefreshCommand clears it before each split change so that it can pick the mode itself.
     */
    boolean bDoMode        = true;

    // Status Check
    protected Clock.Ticket statusTicket = null;

    /**
     * iLastMode must be 0..8 before this runs, since it indexes aiModes directly. The four setters
     * run before super.doSaveValue, and setConfValues runs after it. The modified flag is cleared
     * only when none of these throw.
     */
    public BObject doSaveValue(BObject object, Context cx)
            throws Exception {
        switchConfig.setIpSplit(iLastSplit);
        switchConfig.setLanSplit(aiModes[iLastMode][0]);
        switchConfig.setAlgA(aiModes[iLastMode][1]);
        switchConfig.setAlgB(aiModes[iLastMode][2]);
        BObject retObj = super.doSaveValue(object, cx);
        switchConfig.setConfValues();
        clearModified();
        return retObj;
    }

    /**
     * Builds the whole widget tree on each load. The bound object must be a BValletoScaIoSwitch, or
     * only the error label is set.
     */
    public void doLoadValue(BObject object, Context cx)
            throws Exception {
        // Lets the base view bind the object before it is tested and cast.
        super.doLoadValue(object, cx);
        // Only a BValletoScaIoSwitch can be shown by this view.
        String strObjClass = object.getClass().toString();
        // The test is a substring match on the class name, so any class whose name contains
        // "BValletoScaIoSwitch" passes it. The cast below still needs the real type.
        if ((strObjClass.indexOf("BValletoScaIoSwitch") != -1)) {
            // getConfValues runs before the widgets are built, so the getters read by the refresh
            // at the end of this method come after it.
            switchConfig = (BValletoScaIoSwitch) object;
            switchConfig.getConfValues();

            // The save and refresh commands take this view as their owner. RefreshCommand also
            // passes that owner to its confirmation dialog.
            btnSave   = new BButton(new SaveCommand(this), true, true);
            btnRefresh = new BButton(new RefreshCommand(this), true, true);
            btnStatus  = new BToggleButton(new StatusCommand(this));
            // Single-column header: a blank row, the title, a blank row and then the colour
            // legend.
            BGridPane namePane = new BGridPane(1);
            BLabel lblName = new BLabel(" ");
            namePane.add(null, lblName);
            lblName = new BLabel("SCA Switch Settings");
            lblName.setHalign(BHalign.left);
            lblName.setFont(BFont.make("bold 18pt Arial"));
            namePane.add(null, lblName);
            lblName = new BLabel(" ");
            namePane.add(null, lblName);
            centerPane.setValign(BValign.top);
            // Four columns hold two swatch and caption pairs per row, so the six legend entries
            // take three rows.
            BGridPane gridA = new BGridPane(4);
            gridA.setColumnGap(10.0);
            BBorderPane bordA = new BBorderPane();
            bordA.setBorder(BBorder.make(1));
            BLabel lblA = new BLabel(" RA ");
            lblA.setForeground(BBrush.makeSolid(BColor.make(175, 65, 65)));
            lblA.setBackground(BBrush.makeSolid(BColor.make(118, 147, 60)));
            bordA.setFill(BBrush.makeSolid(BColor.make(118, 147, 60)));
            bordA.setContent(lblA);
            gridA.add(null, bordA);
            gridA.add(null, new BLabel("RSTP Group A"));
            bordA = new BBorderPane();
            bordA.setBorder(BBorder.make(1));
            lblA = new BLabel(" RB ");
            lblA.setForeground(BBrush.makeSolid(BColor.make(175, 65, 65)));
            lblA.setBackground(BBrush.makeSolid(BColor.make(216, 228, 188)));
            bordA.setFill(BBrush.makeSolid(BColor.make(216, 228, 188)));
            bordA.setContent(lblA);
            gridA.add(null, bordA);
            gridA.add(null, new BLabel("RSTP Group B"));
            bordA = new BBorderPane();
            bordA.setBorder(BBorder.make(1));
            lblA = new BLabel("  L  ");
            lblA.setForeground(BBrush.makeSolid(BColor.make(175, 65, 65)));
            lblA.setBackground(BBrush.makeSolid(BColor.make(49, 134, 155)));
            bordA.setFill(BBrush.makeSolid(BColor.make(49, 134, 155)));
            bordA.setContent(lblA);
            gridA.add(null, bordA);
            gridA.add(null, new BLabel("Loop Control"));
            bordA = new BBorderPane();
            bordA.setBorder(BBorder.make(1));
            lblA = new BLabel("  N  ");
            lblA.setForeground(BBrush.makeSolid(BColor.make(175, 65, 65)));
            lblA.setBackground(BBrush.makeSolid(BColor.white));
            bordA.setContent(lblA);
            gridA.add(null, bordA);
            gridA.add(null, new BLabel("Normal Switch Port"));
            bordA = new BBorderPane();
            bordA.setBorder(BBorder.make(1));
            lblA = new BLabel("  N  ");
            lblA.setForeground(BBrush.makeSolid(BColor.white));
            lblA.setBackground(BBrush.makeSolid(BColor.make(85, 85, 85)));
            bordA.setFill(BBrush.makeSolid(BColor.make(85, 85, 85)));
            bordA.setContent(lblA);
            gridA.add(null, bordA);
            gridA.add(null, new BLabel("Active Configuration"));
            bordA = new BBorderPane();
            bordA.setBorder(BBorder.make(1));
            lblA = new BLabel("   -  ");
            lblA.setForeground(BBrush.makeSolid(BColor.black));
            lblA.setBackground(BBrush.makeSolid(BColor.lightGray));
            bordA.setFill(BBrush.makeSolid(BColor.lightGray));
            bordA.setContent(lblA);
            gridA.add(null, bordA);
            gridA.add(null, new BLabel("Not available"));
            // The legend is added to the header, and the header becomes the top of the edge pane.
            namePane.add(null, gridA);
            mainPane.setTop(namePane);
            BLabel lbl = new BLabel(" ");
            lbl.setHalign(BHalign.center);
            centerPane.setUniformColumnWidth(true);
            centerPane.setRowGap(2.0);

            // A first row of twelve blank cells acts as a spacer above the mode buttons.
            for (int i = 0; i < 12; i++) {
                lbl = new BLabel(" ");
                centerPane.add(null, lbl);
            }
            // The second row adds a blank cell, the split label and the hidden toggle, then nine
            // mode buttons, which fills exactly twelve cells.
            lbl = new BLabel(" ");
            centerPane.add(null, lbl);
            lblSplit.setFont(font16CellBold);
            centerPane.add(null, lblSplit);
            btnStatus.setVisible(false); // The status button is hidden
            btnStatus.setSelected(true); // .. and set to selected to keep checking for updates
            centerPane.add(null, btnStatus);
            // ModeCommand takes the 1-based number for its caption and stores index i - 1. cmdMode
            // keeps the commands so that SplitCommand and RefreshCommand can enable and invoke
            // them.
            for (int i = 1; i < 10; i++) {
                cmdMode[i - 1] = new ModeCommand(this, i);
                btnMode[i - 1] = new BButton(cmdMode[i - 1], true, false);
                btnMode[i - 1].setSize(200.0, 20.0);
                btnMode[i - 1].setPreferredSize(200.0, 20.0);
                btnMode[i - 1].setButtonStyle(BButtonStyle.toolBar);
                centerPane.add(null, btnMode[i - 1]);
            }
            // Split0
            splitLines[0][0] = new BBorderPane();
            cmdSplit[0] = new SplitCommand(this, 0);
            btnSplit1 = new BButton(cmdSplit[0], true, false);
            splitLines[0][0].setContent(btnSplit1);
            centerPane.add(null, splitLines[0][0]);
            splitLines[0][1] = new BBorderPane();
            // Row 0 starts with the top border that marks the selected split. SplitCommand moves
            // it to whichever row is chosen.
            splitLines[0][1].setBorder(BBorder.make("top(2 solid black)"));

            lblEth1.setHalign(BHalign.left);
            lblEth1.setFont(font16CellBold);
            // lblEth1 sits in row 0's label cell. SplitCommand shows it only for splits 1 to 3.
            lblEth1.setVisible(false);
            splitLines[0][1].setContent(lblEth1);
            centerPane.add(null, splitLines[0][1]);
            // Two cells: the LAN name and its status box, which starts light grey until
            // doUpdateStatus colours it.
            gridA = new BGridPane(2);
            lbl = new BLabel("LAN1  ");
            lbl.setFont(font16CellBold);
            gridA.add(null, lbl);
            bordStats[0] = new BBorderPane();
            bordStats[0].setBorder(BBorder.make(1));
            bordStats[0].setFill(BBrush.makeSolid(BColor.lightGray));
            gridA.add(null, bordStats[0]);
            centerPane.add(null, gridA);
            // For each mode this builds all three label variants up front, so later commands only
            // swap content and never create labels. Each cell starts in the normal variant with
            // the mode's colour as fill.
            for (int i = 1; i < 10; i++) {
                lblLan1[i - 1][0] = new BLabel("       -       ");   // Disabeled button
                lblLan1[i - 1][0].setHalign(BHalign.center);
                lblLan1[i - 1][0].setSize(200.0, 20.0);
                lblLan1[i - 1][0].setPreferredSize(200.0, 20.0);
                lblLan1[i - 1][0].setFont(fontCellBold);
                lblLan1[i - 1][0].setBackground(BBrush.makeSolid(BColor.lightGrey));
                lblLan1[i - 1][0].setForeground(BBrush.makeSolid(BColor.black));
                lblLan1[i - 1][1] = new BLabel("       " + strLan1[i - 1] + "       "); // Normal Button
                lblLan1[i - 1][1].setHalign(BHalign.center);
                lblLan1[i - 1][1].setSize(200.0, 20.0);
                lblLan1[i - 1][1].setPreferredSize(200.0, 20.0);
                lblLan1[i - 1][1].setFont(fontCellBold);
                lblLan1[i - 1][1].setBackground(BBrush.makeSolid(colLan1[i - 1]));
                lblLan1[i - 1][1].setForeground(BBrush.makeSolid(BColor.make(175, 65, 65)));
                lblLan1[i - 1][2] = new BLabel("       " + strLan1[i - 1] + "       ");   // Active Button

                lblLan1[i - 1][2].setHalign(BHalign.center);
                lblLan1[i - 1][2].setSize(200.0, 20.0);
                lblLan1[i - 1][2].setPreferredSize(200.0, 20.0);
                lblLan1[i - 1][2].setFont(fontCellBold);
                lblLan1[i - 1][2].setBackground(BBrush.makeSolid(BColor.make(85, 85, 85)));
                lblLan1[i - 1][2].setForeground(BBrush.makeSolid(BColor.white));
                // The border pane is stored in borderCells so that the commands can change its
                // content and fill later.
                BBorderPane border = new BBorderPane();
                borderCells[0][i - 1] = border;
                border.setBorder(BBorder.make(1));
                BGridPane grid = new BGridPane(1);
                grid.setBandBrush(BBrush.makeSolid(colLan1[i - 1]));
                grid.setColorRows(true);
                border.setContent(lblLan1[i - 1][1]);
                border.setFill(BBrush.makeSolid(colLan1[i - 1]));
                centerPane.add(null, border);
            }
            // Split1
            splitLines[1][0] = new BBorderPane();
            cmdSplit[1] = new SplitCommand(this, 1);
            btnSplit1 = new BButton(cmdSplit[1], true, false);
            splitLines[1][0].setContent(btnSplit1);
            centerPane.add(null, splitLines[1][0]);
            splitLines[1][1] = new BBorderPane();
            // Rows 1 and 2 have a blank label in the split label cell. Only row 0 (lblEth1) and
            // row 3 ("eth0 pri") show text there.
            lbl = new BLabel("                    ");
            lbl.setHalign(BHalign.left);
            lbl.setFont(font16CellBold);
            splitLines[1][1].setContent(lbl);
            centerPane.add(null, splitLines[1][1]);
            gridA = new BGridPane(2);
            lbl = new BLabel("LAN2  ");
            lbl.setFont(font16CellBold);
            gridA.add(null, lbl);
            bordStats[1] = new BBorderPane();
            bordStats[1].setBorder(BBorder.make(1));
            bordStats[1].setFill(BBrush.makeSolid(BColor.lightGray));
            gridA.add(null, bordStats[1]);
            centerPane.add(null, gridA);
            for (int i = 1; i < 10; i++) {
                lblLan2[i - 1][0] = new BLabel("       -       ");   // Disabeled button
                lblLan2[i - 1][0].setHalign(BHalign.center);
                lblLan2[i - 1][0].setSize(200.0, 20.0);
                lblLan2[i - 1][0].setPreferredSize(200.0, 20.0);
                lblLan2[i - 1][0].setFont(fontCellBold);
                lblLan2[i - 1][0].setBackground(BBrush.makeSolid(BColor.lightGrey));
                lblLan2[i - 1][0].setForeground(BBrush.makeSolid(BColor.black));
                lblLan2[i - 1][1] = new BLabel("       " + strLan2[i - 1] + "       "); // Normal Button
                lblLan2[i - 1][1].setHalign(BHalign.center);
                lblLan2[i - 1][1].setSize(200.0, 20.0);
                lblLan2[i - 1][1].setPreferredSize(200.0, 20.0);
                lblLan2[i - 1][1].setFont(fontCellBold);
                lblLan2[i - 1][1].setBackground(BBrush.makeSolid(colLan2[i - 1]));
                lblLan2[i - 1][1].setForeground(BBrush.makeSolid(BColor.make(175, 65, 65)));
                lblLan2[i - 1][2] = new BLabel("       " + strLan2[i - 1] + "       ");   // Active Button
                lblLan2[i - 1][2].setHalign(BHalign.center);
                lblLan2[i - 1][2].setSize(200.0, 20.0);
                lblLan2[i - 1][2].setPreferredSize(200.0, 20.0);
                lblLan2[i - 1][2].setFont(fontCellBold);
                lblLan2[i - 1][2].setBackground(BBrush.makeSolid(BColor.make(85, 85, 85)));
                lblLan2[i - 1][2].setForeground(BBrush.makeSolid(BColor.white));
                BBorderPane border = new BBorderPane();
                borderCells[1][i - 1] = border;
                border.setBorder(BBorder.make(1));
                BGridPane grid = new BGridPane(1);
                grid.setBandBrush(BBrush.makeSolid(colLan2[i - 1]));
                grid.setColorRows(true);
                border.setContent(lblLan2[i - 1][1]);
                border.setFill(BBrush.makeSolid(colLan2[i - 1]));
                centerPane.add(null, border);
            }
            // Split2
            splitLines[2][0] = new BBorderPane();
            cmdSplit[2] = new SplitCommand(this, 2);
            btnSplit1 = new BButton(cmdSplit[2], true, false);
            splitLines[2][0].setContent(btnSplit1);
            centerPane.add(null, splitLines[2][0]);
            splitLines[2][1] = new BBorderPane();
            lbl = new BLabel("                    ");
            lbl.setHalign(BHalign.left);
            lbl.setFont(font16CellBold);
            splitLines[2][1].setContent(lbl);
            centerPane.add(null, splitLines[2][1]);
            gridA = new BGridPane(2);
            lbl = new BLabel("LAN3  ");
            lbl.setFont(font16CellBold);
            gridA.add(null, lbl);
            bordStats[2] = new BBorderPane();
            bordStats[2].setBorder(BBorder.make(1));
            bordStats[2].setFill(BBrush.makeSolid(BColor.lightGray));
            gridA.add(null, bordStats[2]);
            centerPane.add(null, gridA);
            for (int i = 1; i < 10; i++) {
                lblLan3[i - 1][0] = new BLabel("       -       ");   // Disabeled button
                lblLan3[i - 1][0].setHalign(BHalign.center);
                lblLan3[i - 1][0].setSize(200.0, 20.0);
                lblLan3[i - 1][0].setPreferredSize(200.0, 20.0);
                lblLan3[i - 1][0].setFont(fontCellBold);
                lblLan3[i - 1][0].setBackground(BBrush.makeSolid(BColor.lightGrey));
                lblLan3[i - 1][0].setForeground(BBrush.makeSolid(BColor.black));
                lblLan3[i - 1][1] = new BLabel("       " + strLan3[i - 1] + "       "); // Normal Button
                lblLan3[i - 1][1].setHalign(BHalign.center);
                lblLan3[i - 1][1].setSize(200.0, 20.0);
                lblLan3[i - 1][1].setPreferredSize(200.0, 20.0);
                lblLan3[i - 1][1].setFont(fontCellBold);
                lblLan3[i - 1][1].setBackground(BBrush.makeSolid(colLan3[i - 1]));
                lblLan3[i - 1][1].setForeground(BBrush.makeSolid(BColor.make(175, 65, 65)));
                lblLan3[i - 1][2] = new BLabel("       " + strLan3[i - 1] + "       ");   // Active Button
                lblLan3[i - 1][2].setHalign(BHalign.center);
                lblLan3[i - 1][2].setSize(200.0, 20.0);
                lblLan3[i - 1][2].setPreferredSize(200.0, 20.0);
                lblLan3[i - 1][2].setFont(fontCellBold);
                lblLan3[i - 1][2].setBackground(BBrush.makeSolid(BColor.make(85, 85, 85)));
                lblLan3[i - 1][2].setForeground(BBrush.makeSolid(BColor.white));
                BBorderPane border = new BBorderPane();
                borderCells[2][i - 1] = border;
                border.setBorder(BBorder.make(1));
                BGridPane grid = new BGridPane(1);
                grid.setBandBrush(BBrush.makeSolid(colLan3[i - 1]));
                grid.setColorRows(true);
                border.setContent(lblLan3[i - 1][1]);
                border.setFill(BBrush.makeSolid(colLan3[i - 1]));
                centerPane.add(null, border);
            }
            // Split3
            splitLines[3][0] = new BBorderPane();
            cmdSplit[3] = new SplitCommand(this, 3);
            btnSplit1 = new BButton(cmdSplit[3], true, false);
            splitLines[3][0].setContent(btnSplit1);
            centerPane.add(null, splitLines[3][0]);
            splitLines[3][1] = new BBorderPane();
            // A fixed label: unlike lblEth1, it is never hidden by SplitCommand.
            lbl = new BLabel("eth0 pri      ");
            lbl.setHalign(BHalign.left);
            lbl.setFont(font16CellBold);
            splitLines[3][1].setContent(lbl);
            centerPane.add(null, splitLines[3][1]);
            gridA = new BGridPane(2);
            lbl = new BLabel("LAN4  ");
            lbl.setFont(font16CellBold);
            gridA.add(null, lbl);
            bordStats[3] = new BBorderPane();
            bordStats[3].setBorder(BBorder.make(1));
            bordStats[3].setFill(BBrush.makeSolid(BColor.lightGray));
            gridA.add(null, bordStats[3]);
            centerPane.add(null, gridA);
            for (int i = 1; i < 10; i++) {
                lblLan4[i - 1][0] = new BLabel("       -       ");   // Disabeled button
                lblLan4[i - 1][0].setHalign(BHalign.center);
                lblLan4[i - 1][0].setSize(200.0, 20.0);
                lblLan4[i - 1][0].setPreferredSize(200.0, 20.0);
                lblLan4[i - 1][0].setFont(fontCellBold);
                lblLan4[i - 1][0].setBackground(BBrush.makeSolid(BColor.lightGrey));
                lblLan4[i - 1][0].setForeground(BBrush.makeSolid(BColor.black));
                lblLan4[i - 1][1] = new BLabel("       " + strLan4[i - 1] + "       "); // Normal Button
                lblLan4[i - 1][1].setHalign(BHalign.center);
                lblLan4[i - 1][1].setSize(200.0, 20.0);
                lblLan4[i - 1][1].setPreferredSize(200.0, 20.0);
                lblLan4[i - 1][1].setFont(fontCellBold);
                lblLan4[i - 1][1].setBackground(BBrush.makeSolid(colLan4[i - 1]));
                lblLan4[i - 1][1].setForeground(BBrush.makeSolid(BColor.make(175, 65, 65)));
                lblLan4[i - 1][2] = new BLabel("       " + strLan4[i - 1] + "       ");   // Active Button
                lblLan4[i - 1][2].setHalign(BHalign.center);
                lblLan4[i - 1][2].setSize(200.0, 20.0);
                lblLan4[i - 1][2].setPreferredSize(200.0, 20.0);
                lblLan4[i - 1][2].setFont(fontCellBold);
                lblLan4[i - 1][2].setBackground(BBrush.makeSolid(BColor.make(85, 85, 85)));
                lblLan4[i - 1][2].setForeground(BBrush.makeSolid(BColor.white));
                BBorderPane border = new BBorderPane();
                borderCells[3][i - 1] = border;
                border.setBorder(BBorder.make(1));
                BGridPane grid = new BGridPane(1);
                grid.setBandBrush(BBrush.makeSolid(colLan4[i - 1]));
                grid.setColorRows(true);
                border.setContent(lblLan4[i - 1][1]);
                border.setFill(BBrush.makeSolid(colLan4[i - 1]));
                centerPane.add(null, border);
            }
            mainPane.setCenter(centerPane);
            // Refresh and Save sit side by side at the bottom, under the tip and the error label.
            gridA = new BGridPane(2);
            gridA.add(null, btnRefresh);
            gridA.add(null, btnSave);
            bottomPane.add(null, new BLabel("Tip: Click the 'Mode #' text buttons to set the needed mode." +
                    "                         "));
            // Error messages
            lblError.setForeground(BBrush.makeSolid(BColor.make(128, 0, 0)));
            lblError.setText(" ");
            lblError.setFont(fontCellBold);
            bottomPane.add(null, lblError);

            bottomPane.add(null, new BLabel(" "));
            bottomPane.add(null, gridA);
            bottomPane.add(null, new BLabel(" "));
            mainPane.setBottom(bottomPane);
            bottomPane.setRowAlign(BValign.bottom);
            // Clearing here means RefreshCommand's isModified check sees no edits from this build.
            clearModified();
            BScrollPane scroll = new BScrollPane(mainPane);
            // After the content is set, the refresh below selects the stored split and mode and
            // starts the status colours.
            setContent(scroll);

            // Set current Split and mode
            btnRefresh.getCommand().doInvoke();
        } else {
            // Any other object gets only an error label in the center pane. switchConfig is not
            // set in this branch.
            mainPane.setCenter(new BLabel("ERROR: Could not load values!"));
        }
    }

    /**
     * Runs through the updateStatus action, from the ticket scheduled here or by StatusCommand,
     * and is also called directly by RefreshCommand. The four blocks differ only in the LAN getter
     * and the box index.
     */
    public void doUpdateStatus() throws Exception {
        // Stale or disabled status shows light grey. Otherwise a true value shows green (0,128,0)
        // and false shows dark red (128,0,0).
        if ((switchConfig.getLan1State().getStatus() == BStatus.stale) || (switchConfig.getLan1State().getStatus() == BStatus.disabled)) {
            bordStats[0].setFill(BBrush.makeSolid(BColor.lightGray));
        } else {
            if (switchConfig.getLan1State().getValue()) {
                bordStats[0].setFill(BBrush.makeSolid(BColor.make(0, 128, 0)));
            } else {
                bordStats[0].setFill(BBrush.makeSolid(BColor.make(128, 0, 0)));
            }
        }
        if ((switchConfig.getLan2State().getStatus() == BStatus.stale) || (switchConfig.getLan2State().getStatus() == BStatus.disabled)) {
            bordStats[1].setFill(BBrush.makeSolid(BColor.lightGray));
        } else {
            if (switchConfig.getLan2State().getValue()) {
                bordStats[1].setFill(BBrush.makeSolid(BColor.make(0, 128, 0)));
            } else {
                bordStats[1].setFill(BBrush.makeSolid(BColor.make(128, 0, 0)));
            }
        }
        if ((switchConfig.getLan3State().getStatus() == BStatus.stale) || (switchConfig.getLan3State().getStatus() == BStatus.disabled)) {
            bordStats[2].setFill(BBrush.makeSolid(BColor.lightGray));
        } else {
            if (switchConfig.getLan3State().getValue()) {
                bordStats[2].setFill(BBrush.makeSolid(BColor.make(0, 128, 0)));
            } else {
                bordStats[2].setFill(BBrush.makeSolid(BColor.make(128, 0, 0)));
            }
        }
        if ((switchConfig.getLan4State().getStatus() == BStatus.stale) || (switchConfig.getLan4State().getStatus() == BStatus.disabled)) {
            bordStats[3].setFill(BBrush.makeSolid(BColor.lightGray));
        } else {
            if (switchConfig.getLan4State().getValue()) {
                bordStats[3].setFill(BBrush.makeSolid(BColor.make(0, 128, 0)));
            } else {
                bordStats[3].setFill(BBrush.makeSolid(BColor.make(128, 0, 0)));
            }
        }
        // Repeat while the status toggle is selected
        if ((((ToggleCommand) btnStatus.getCommand()).isSelected())) {
            // Each run schedules the next one a second later. The chain keeps going only while the
            // toggle command is still selected, and statusTicket keeps the latest ticket so that
            // StatusCommand can cancel it.
            statusTicket = Clock.schedule(this, BRelTime.make(1000L), updateStatus, null);
            System.out.println("getStatus triggered");
        }
    }

    /**
     * Inner class, so it reads the view's fields directly and calls the outer doSaveValue.
     */
    class SaveCommand
            extends Command {
        protected BWidget owner    = null;

        SaveCommand(BWidget owner) {
            super(owner, "Save");
            this.owner = owner;
        }

        public BImage getIcon() {
            return BImage.make(BOrd.make("module://icons/x16/save.png"));
        }

        public CommandArtifact doInvoke()
                throws Exception {
            // Clears any earlier refresh error before saving.
            lblError.setText(" ");
            // Passes switchConfig as the object to save and no context.
            BValletoScaSwitchCfgView.this.doSaveValue(switchConfig, null);
            return null;
        }
    }

    /**
     * Reloads the split and mode from the component. The view calls this at the end of each load
     * as well as when the button is pressed.
     */
    class RefreshCommand
            extends Command {
        protected BWidget owner = null;

        RefreshCommand(BWidget owner) {
            super(owner, "Refresh");
            this.owner = owner;
        }

        public BImage getIcon() {
            return BImage.make(BOrd.make("module://icons/x16/refresh.png"));
        }

        public CommandArtifact doInvoke()
                throws Exception {
            if (BValletoScaSwitchCfgView.this.isModified()) {
                // Asks before throwing away unsaved edits. A CANCEL answer aborts the refresh
                // and leaves the edits in place.
                if (BDialog.confirm(owner, "Values have been changed", "Do you want to proceed anyway?",
                        3) == BDialog.CANCEL) {
                    return null;
                }
            }
            // i is declared outside the loop because its final value tells whether a usable mode
            // was found.
            int iTmp        = 0;
            int i           = 0;
            lblError.setText(" ");  // Clear error text
            // Only 0..3 are valid, matching the four SplitCommands in cmdSplit.
            iTmp = switchConfig.getIpSplit();
            if (iTmp < 0 || iTmp > 3) {
                lblError.setText("Wrong switch settings have been found. Some or all default values will be used.");
                // Split 0 and Mode 1 are used, also on the first load, where no mode is chosen yet.
                bDoMode = false;
                // Split 0 disables no modes, so the default Mode 1 below is always enabled.
                cmdSplit[0].doInvoke();
                cmdMode[0].doInvoke();
            } else {
                bDoMode = false; // No need to set the mode since this is refresh, not manual change.
                cmdSplit[iTmp].doInvoke();
                // Compares the stored LanSplit, AlgA and AlgB with each aiModes triple. Example:
                // stored values 1, 2, 0 match index 6, which is Mode 7.
                for (i = 0; i < 9; i++) {
                    // Trying to find the matching mode
                    if ((aiModes[i][0] == switchConfig.getLanSplit()) && (aiModes[i][1] == switchConfig.getAlgA()) && (aiModes[i][2] == switchConfig.getAlgB())) {
                        // A match can still be greyed out by the split just applied. For example,
                        // index 6 is unavailable under split 2, so that pair is treated as an
                        // unknown mode.
                        if (cmdMode[i].isEnabled()) { // check if valid
                            cmdMode[i].doInvoke();
                        } else { // Error..
                            // Forces the same fallback as a missed search, because the loop leaves
                            // i at 9 when nothing matches.
                            i = 9;
                        }
                        break;
                    }
                }
                // Mode 1 is used as the default because column 0 of aiNotAvail is 0 for every
                // split.
                if (i == 9) {  // we don't know which mode this is..
                    cmdMode[0].doInvoke();
                    lblError.setText("Wrong switch settings have been found. Some or all default values will be used.");
                }
            }
            // Refreshes the status boxes right away instead of waiting for the next scheduled run.
            doUpdateStatus();
            return null;
        }
    }

    /**
     * Backs the hidden status toggle. Selecting it starts the updateStatus chain and deselecting
     * it stops that chain.
     */
    class StatusCommand
            extends ToggleCommand {
        protected BWidget owner = null;

        StatusCommand(BWidget owner) {
            super(owner, "Status");
            this.owner = owner;
        }

        public BImage getIcon() {
            return BImage.make(BOrd.make("module://icons/x16/refresh.png"));
        }

        public CommandArtifact doInvoke()
                throws Exception {
            if (btnStatus.isSelected()) {
                // The first update comes after 100 ms. Each later one is scheduled by
                // doUpdateStatus itself, one second apart.
                statusTicket = Clock.schedule(owner, BRelTime.make(100L), BValletoScaSwitchCfgView.updateStatus, null);
            } else {
                // Cancels only the most recently stored ticket. Nothing happens if none was ever
                // scheduled.
                if (statusTicket != null) {
                    statusTicket.cancel();
                }
            }
            return null;
        }
    }

    /**
     * Marks one mode column as active across all four LAN rows and records it in iLastMode, which
     * Save later reads.
     */
    class ModeCommand
            extends Command {
        protected BWidget owner = null;
        int iWhat               = 0;

        ModeCommand(BWidget owner, int iWhat) {
            super(owner, "  Mode " + Integer.toString(iWhat) + " ");
            this.owner = owner;
            this.iWhat = iWhat - 1; // Converting to index form
        }

        public CommandArtifact doInvoke()
                throws Exception {
            // Puts the previously marked column back to its normal label and colour before marking
            // the new one. This step, and the modified flag, are skipped when no column is marked
            // yet.
            if (iLastMode != -1) {
                borderCells[0][iLastMode].setContent(lblLan1[iLastMode][1]);
                borderCells[0][iLastMode].setFill(BBrush.makeSolid(colLan1[iLastMode]));
                borderCells[1][iLastMode].setContent(lblLan2[iLastMode][1]);
                borderCells[1][iLastMode].setFill(BBrush.makeSolid(colLan2[iLastMode]));
                borderCells[2][iLastMode].setContent(lblLan3[iLastMode][1]);
                borderCells[2][iLastMode].setFill(BBrush.makeSolid(colLan3[iLastMode]));
                borderCells[3][iLastMode].setContent(lblLan4[iLastMode][1]);
                borderCells[3][iLastMode].setFill(BBrush.makeSolid(colLan4[iLastMode]));
                BValletoScaSwitchCfgView.this.setModified();
            }
            // The new column shows the active variant on a dark grey fill in all four rows. The
            // command does not check whether the mode is enabled; callers invoke only enabled
            // commands or Mode 1.
            borderCells[0][iWhat].setContent(lblLan1[iWhat][2]);
            borderCells[0][iWhat].setFill(BBrush.makeSolid(BColor.make(85, 85, 85)));
            borderCells[1][iWhat].setContent(lblLan2[iWhat][2]);
            borderCells[1][iWhat].setFill(BBrush.makeSolid(BColor.make(85, 85, 85)));
            borderCells[2][iWhat].setContent(lblLan3[iWhat][2]);
            borderCells[2][iWhat].setFill(BBrush.makeSolid(BColor.make(85, 85, 85)));
            borderCells[3][iWhat].setContent(lblLan4[iWhat][2]);
            borderCells[3][iWhat].setFill(BBrush.makeSolid(BColor.make(85, 85, 85)));
            // Recorded last, so the next ModeCommand restores this column.
            iLastMode = iWhat;
            return null;
        }
    }

    /**
     * Shows one of the four splits: it moves the row marker, greys out forbidden modes and, on a
     * user change, falls back to Mode 1.
     */
    class SplitCommand
            extends Command {
        protected BWidget owner = null;
        int iWhat               = 0;

        SplitCommand(BWidget owner, int iWhat) {
            super(owner, " Split " + Integer.toString(iWhat) + " ");
            this.owner = owner;
            this.iWhat = iWhat;
        }

        public CommandArtifact doInvoke()
                throws Exception {
            // Clears all four markers first, so only the chosen row keeps a top border.
            for (int i = 0; i < 4; i++) {
                splitLines[i][1].setBorder(BBorder.none);
            }
            splitLines[iWhat][1].setBorder(BBorder.make("top(2 solid black)"));
            // Split 0 hides the eth1 label in row 0, and splits 1 to 3 show it.
            if (iWhat < 1) {
                lblEth1.setVisible(false);
            } else {
                lblEth1.setVisible(true);
            }
            lblSplit.setText("Split " + iWhat);
            // Skipped on the first split after load, when every cell is still in its normal state.
            // Later, every cell goes back to normal and every mode command is enabled again before
            // this split's rules are applied.
            if (iLastSplit != -1) {
                for (int i = 0; i < 9; i++) {
                    borderCells[0][i].setContent(lblLan1[i][1]);
                    borderCells[0][i].setFill(BBrush.makeSolid(colLan1[i]));
                    borderCells[1][i].setContent(lblLan2[i][1]);
                    borderCells[1][i].setFill(BBrush.makeSolid(colLan2[i]));
                    borderCells[2][i].setContent(lblLan3[i][1]);
                    borderCells[2][i].setFill(BBrush.makeSolid(colLan3[i]));
                    borderCells[3][i].setContent(lblLan4[i][1]);
                    borderCells[3][i].setFill(BBrush.makeSolid(colLan4[i]));
                    cmdMode[i].setEnabled(true);
                }
                // Every column is normal again, so no mode column is left to restore.
                iLastMode = -1;
                BValletoScaSwitchCfgView.this.setModified();
            }
            // Greys out the modes this split forbids in all four rows and disables their commands.
            // For example, split 3 disables indices 1, 2, 4, 5, 6 and 8.
            for (int i = 0; i < 9; i++) {
                if (aiNotAvail[iWhat][i] != 0) {
                    borderCells[0][i].setContent(lblLan1[i][0]);
                    borderCells[0][i].setFill(BBrush.makeSolid(BColor.lightGray));
                    borderCells[1][i].setContent(lblLan2[i][0]);
                    borderCells[1][i].setFill(BBrush.makeSolid(BColor.lightGray));
                    borderCells[2][i].setContent(lblLan3[i][0]);
                    borderCells[2][i].setFill(BBrush.makeSolid(BColor.lightGray));
                    borderCells[3][i].setContent(lblLan4[i][0]);
                    borderCells[3][i].setFill(BBrush.makeSolid(BColor.lightGray));
                    cmdMode[i].setEnabled(false);
                }
            }

            // On a user split change, Mode 1 is selected so that Save has a valid iLastMode. A
            // refresh sets bDoMode to false to skip this and choose the stored mode itself.
            if (iLastSplit != -1 && bDoMode) {
                iLastMode = -1;
                cmdMode[0].doInvoke();
            }
            // Stored after the reset checks above, which needed the previous value, and bDoMode is
            // re-armed for the next manual change.
            iLastSplit = iWhat;
            bDoMode = true;
            return null;
        }
    }
}
