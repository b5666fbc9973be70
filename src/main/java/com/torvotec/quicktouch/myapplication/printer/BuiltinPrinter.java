/*
 * Lays out order tickets as space-padded text and sends them to the printer service: a customer
 * ticket with name, quantity and amount columns plus totals, and a kitchen ticket with name and
 * quantity columns. The public methods only queue a ReceiptPrintTask or KitchenPrintTask on the
 * TaskExecutor's executor, and those tasks call back into printCustomerTicket and
 * printKitchenTicket with a columnWidth of one sixth of the divider width. Padding counts CJK
 * ideographs as two cells so that rows line up with the divider. The sb field is scratch space
 * that printCustomerItems reuses for each row.
 */
package com.torvotec.quicktouch.myapplication.printer;

import android.os.RemoteException;
import android.util.Log;

import com.torvotec.quicktouch.myapplication.TaskExecutor;
import com.torvotec.quicktouch.myapplication.MainActivity;
import com.torvotec.quicktouch.myapplication.MyApplication;
import com.torvotec.quicktouch.myapplication.bean.Order;
import com.torvotec.quicktouch.myapplication.util.ActivityUtil;
import com.torvotec.quicktouch.myapplication.util.DateFormatter;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.text.DecimalFormat;

/**
 * Formats orders into fixed-width text for the printer.
 */
public class BuiltinPrinter {

    /**
     * Used by the tasks to post error toasts through runOnUiThread.
     */
    MainActivity  activity;
    SunmiPrinterService sunmiPrinter;
    /**
     * The tasks pass this as titleSize; inside the print methods the parameter of that name
     * shadows the field.
     */
    int titleSize=40;
    /**
     * Row buffer for printCustomerItems only; the header builders use their own local buffers.
     */
    StringBuffer sb = new StringBuffer();

    /**
     * Sums display cells, two per char that isWideChar accepts and one otherwise; a CJK ideograph
     * followed by an ASCII letter gives 2 + 1 = 3.
     */
    public static int displayWidth(String s) {
        int length = 0;
        char[] ch = s.toCharArray();
        for (int i = 0; i < s.length(); i++) {
            if (isWideChar(ch[i])) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }
    /**
     * Each char in U+4E00–U+9FA5 is replaced by two chars, so "菜品" measures 4; full-width
     * punctuation still counts 1 here, unlike in displayWidth.
     */
    private int strlen(String  strSource) {

        return strSource.replaceAll("[\\u4e00-\\u9fa5]", "SH").length();
    }

    public BuiltinPrinter(MainActivity activity, SunmiPrinterService sunmiPrinter) {
        this.activity = activity;
        this.sunmiPrinter = sunmiPrinter;
    }

    /**
     * 打印一联和二联小票
     *
     * @param json 订单数据 JSON 字符串
     */
    public void printBothTickets(String json) {
        // Returns at once; parsing and printing happen later in ReceiptPrintTask, and failures
        // surface as a toast.
        TaskExecutor.getInstance().getExecutor().execute(new ReceiptPrintTask(this, json));
    }

    /**
     * Name label padded across five columns, quantity label right-aligned in the sixth: at
     * columnWidth 5, namePadding is 25 - 4 = 21 and quantityPadding 5 - 4 = 1, so 4 + 21 + 1 + 4 =
     * 30 cells, the width of the 30-dash kitchen divider.
     */
    private String  buildKitchenHeader(int  columnWidth) {
        String[] banner = {"菜品", "数量"};
        StringBuffer sb = new StringBuffer();
        int namePadding = columnWidth*5 - strlen(banner[0]);
        int quantityPadding = columnWidth - strlen(banner[1]);
        sb.append(banner[0]);
        sb.append(spaces(namePadding));
        sb.append(spaces(quantityPadding));
        sb.append(banner[1]);
        return sb.toString();
    }

    final void printKitchenTicket(Order order, int titleSize, int textSize, String divider, String tableDivider, int columnWidth) throws RemoteException {

        Log.i("123","打印厨房联");
        //0.轻触打印厨房/第二联
        sunmiPrinter.sendRAWData(boldCommand(), null);//加粗
        sunmiPrinter.setAlignment(1, null);//居中
        sunmiPrinter.printTextWithFont("厨房联\n\n", "", titleSize, null);
        // Left alignment for every line below the title.
        sunmiPrinter.setAlignment(0, null);
        sunmiPrinter.printTextWithFont(divider, "", textSize, null);
        //1.打印流水编号 (流水编号:后4位,订单时间)
        //流水编号
        sunmiPrinter.sendRAWData(boldCommand(), null);
        String liushu = String.valueOf(order.getSerialNumber());
        // Keeps the last four characters; a serial shorter than four characters makes substring
        // throw, which ends the ticket and reaches the calling task's catch.
        liushu = liushu.substring(liushu.length() - 4, liushu.length());
        sunmiPrinter.printTextWithFont("流水编号：" + liushu + "\n", "", textSize, null);

        // Stripping "/Date(" and ")/" must leave a plain long for parseLong; anything else throws
        // NumberFormatException and ends the ticket.
        sunmiPrinter.printTextWithFont("订单时间：" + DateFormatter.format(Long.parseLong(order.getAddDate().replace("/Date(", "").replace(")/", "")), "yyyy-MM-dd HH:mm:ss") + "\n", "", textSize, null);
        //6.打印菜品详细信息 (菜品，数量)
        sunmiPrinter.printTextWithFont(divider, "", textSize, null);
        sunmiPrinter.printTextWithFont(buildKitchenHeader(columnWidth) + "\n", "", textSize, null);
        sunmiPrinter.printTextWithFont(tableDivider, "", textSize, null);
        printKitchenItems(order, textSize, columnWidth);
        sunmiPrinter.lineWrap(3, null);
        // In print mode 2 the paper is not cut; the tasks also skip the printer-state check in
        // that mode.
        if (ActivityUtil.getPrintMode() != 2) {
            sunmiPrinter.cutPaper(null);
        }

    }

    /**
     * 打印客户联小票
     *
     * @param json 订单数据 JSON 字符串
     */
    public void printCustomerOnly(String json) {
        // Queues KitchenPrintTask, whose run prints only the customer ticket via
        // printCustomerTicket; returns before printing starts.
        TaskExecutor.getInstance().getExecutor().execute(new KitchenPrintTask(this, json));
    }
    //打印客户联
    final void printCustomerTicket(Order order, int titleSize, int textSize, String divider, String tableDivider, int columnWidth) throws RemoteException {

        // A printerInit failure is only logged and the ticket still prints.
        try {
            sunmiPrinter.printerInit(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //1.打印头部信息 (门店名称,客户联/第一联)
        sunmiPrinter.sendRAWData(boldCommand(), null);//加粗
        sunmiPrinter.setAlignment(1, null); //居中
        // First title line is the name of MyApplication.sMyApplication.user.
        String username = MyApplication.sMyApplication.user.getName();
        sunmiPrinter.printTextWithFont(username + "\n客户联\n\n", "", titleSize, null);//打印表头第二行
        sunmiPrinter.setAlignment(0, null);
        sunmiPrinter.printTextWithFont(divider, "", textSize, null);
        //2.打印流水编号(流水编号：后4位,订单时间)
        String liushu = String.valueOf(order.getSerialNumber());
        // Same last-four-characters rule as the kitchen ticket.
        liushu = liushu.substring(liushu.length() - 4, liushu.length());
        sunmiPrinter.printTextWithFont("流水编号：" + liushu + "\n", "", textSize, null);//流水号
        sunmiPrinter.printTextWithFont(divider, "", textSize, null);
        // Same "/Date(...)/" stripping as printKitchenTicket.
        sunmiPrinter.printTextWithFont("订单时间：" + DateFormatter.format(Long.parseLong(order.getAddDate().replace("/Date(", "").replace(")/", "")), "yyyy-MM-dd HH:mm:ss") + "\n", "", textSize, null);//订单时间
        //3.打印支付方式(现金支付/微信支付/支付宝支付/被扫支付)
        if (order.getPayType() == 7) { //支付类型：7-现金支付，4-微信支付，6-支付宝支付，其他-被扫支付
            sunmiPrinter.printTextWithFont("支付方式：现金支付\n", "", textSize, null);
        } else if (order.getPayType() == 4) {
            sunmiPrinter.printTextWithFont("支付方式：微信支付\n", "", textSize, null);
        } else if (order.getPayType() == 6) {
            sunmiPrinter.printTextWithFont("支付方式：支付宝支付\n", "", textSize, null);
        } else {
            sunmiPrinter.printTextWithFont("支付方式：被扫支付\n", "", textSize, null);
        }

        //分割线
        sunmiPrinter.printTextWithFont(divider, "", textSize, null);
        //5.打印头部信息 (菜品,数量,金额)
        sunmiPrinter.printTextWithFont(buildCustomerHeader(columnWidth) + "\n", "", textSize, null);
        // Both callers pass the same string for divider and tableDivider.
        sunmiPrinter.printTextWithFont(tableDivider, "", textSize, null);
        //6.具体打印详细数据  (名称，数量，价格)
        printCustomerItems(order, textSize, tableDivider, columnWidth);
        //7.打印谢谢信息
        sunmiPrinter.setAlignment(0, null);
        sunmiPrinter.printTextWithFont(divider, "", textSize, null);
        sunmiPrinter.setAlignment(1, null);
        sunmiPrinter.printTextWithFont("欢迎再次光临\n", "", textSize, null);
        sunmiPrinter.printTextWithFont("美食通服务热线：4000000000\n\n\n\n", "", textSize, null);
        // Cut is skipped in print mode 2, as on the kitchen ticket.
        if (ActivityUtil.getPrintMode() != 2) {
            sunmiPrinter.cutPaper(null);
        }

    }

    /**
     * Formats with grouping and two decimals, e.g. "1234.5" becomes "1,234.50"; empty, "0" and
     * unparseable text give "0.00", and null does too because the NullPointerException from equals
     * lands in the empty catch.
     */
    public String formatAmount(String str) {
        String value = "0.00";
        try {
            if (str.equals("") || str == null || str.equals("0")) {
                return value;
            }
            DecimalFormat decim = new DecimalFormat("#,##0.00");
            value = decim.format(Double.parseDouble(str));
        } catch (Exception e) {
        }
        return value;
    }

    //2.打印详细数据
    private void printCustomerItems(Order order, int textSize, String tableDivider, int columnWidth) throws RemoteException {
        int n = 0, quantityPadding = 0;

        try {
            for (; n < order.getUnPrintOrder().size(); n++) {
                Order.UnPrintOrderBean detail = order.getUnPrintOrder().get(n);
                // The shared buffer is cleared per row; each row goes out as one print call ending
                // in a newline.
                sb.setLength(0);
                // Name column of four columns plus one cell: 25 cells at columnWidth 6.
                int nameWidth = columnWidth * 4 + 1;
                int namePadding = nameWidth - strlen(detail.getDetailName());

                // One cell narrower than a column so quantity and amount fit the remaining width.
                quantityPadding = columnWidth - strlen("" + detail.getAmount()) - 1;

                double quantity = detail.getAmount();
                double unitPrice = Double.valueOf(detail.getPrice());
                double money = quantity * unitPrice;
                // Right-aligns the amount in the last column. Worked row at columnWidth 6: a
                // 4-ideograph name measures 8, so namePadding is 17; a one-character quantity
                // gives 6 - 1 - 1 = 4; 2 × 12.5 = 25.0 formats to "25.00", so moneyPadding is 1;
                // the row is 8 + 17 + 1 + 4 + 1 + 5 = 36 cells, the customer divider width.
                int moneyPadding = columnWidth - formatAmount(money + "").length();
                String nameStr = detail.getDetailName();
                int nameLength = nameStr.length();
                // Names are split into chunks of 2 × columns characters (12 with 6 columns); fullChunks
                // counts the full chunks and rest the characters left over.
                int fullChunks = nameLength / (columnWidth * 2);
                int rest = nameLength % (columnWidth * 2);
                // With rest 0, exactly one chunk is padded like a short name; zero chunks means an
                // empty name, which takes the loop below zero times and gets no padding.
                if (rest == 0) {
                    if (fullChunks == 1) {
                        sb.append(nameStr);
                        sb.append(spaces(namePadding));//名称的空格
                    } else {
                        // Two or more exact chunks each get their own line, and the quantity
                        // starts the next line with no name padding: a 24-character name prints as
                        // two 12-character lines, then quantity and amount.
                        for (int i = 0; i < fullChunks; i++) {
                            sb.append(nameStr.substring(i * columnWidth * 2, (i + 1) * columnWidth * 2));
                            sb.append("\n");
                        }
                    }
                } else {
                    // Names shorter than one chunk stay on the row and are padded with the
                    // strlen-based namePadding.
                    if (fullChunks == 0) {
                        Log.i("123","不满1行");
                        //不满一行
                        sb.append(nameStr);
                        sb.append(spaces(namePadding));//名称的空格
                    } else {
                        for (int i = 0; i < fullChunks; i++) {
                            sb.append(nameStr.substring(i * columnWidth * 2, (i + 1) * columnWidth * 2));//一行的
                            sb.append("\n");
                        }
                        // The remainder is padded with displayWidth rather than strlen: a
                        // 14-character name at columnWidth 6 prints 12 characters, a newline, then
                        // the last 2 with padding to 25 cells.
                        String restName = nameStr.substring(fullChunks * columnWidth * 2, nameStr.length());
                        int restWidth = displayWidth(restName);
                        sb.append(restName);
                        if (restWidth <= nameWidth) {
                            sb.append(spaces(nameWidth - restWidth));//名称的空格
                        }
                    }
                }

                // The quantity sits left-aligned right after the name column, and the money is
                // right-aligned at the end.
                sb.append(detail.getAmount());
                sb.append(spaces(quantityPadding));
                sb.append(spaces(moneyPadding) + formatAmount(money + ""));
                sunmiPrinter.printTextWithFont(sb.toString() + "\n", "", textSize, null);//每一行的信息
            }
            // Both total lines print the same formatted order.getTotal() value, with two trailing
            // spaces.
            sunmiPrinter.printTextWithFont(tableDivider, "", textSize, null);
            sunmiPrinter.setAlignment(2, null);//靠右打印
            sunmiPrinter.sendRAWData(boldCommand(), null);//加粗
            String total = formatAmount(order.getTotal() + "");
            sunmiPrinter.printTextWithFont("订单总额：" + total + spaces(2) + "\n", "", textSize, null);
            sunmiPrinter.printTextWithFont("实际支付：" + total + spaces(2) + "\n", "", textSize, null);
            sb.setLength(0);
        } catch (Exception e) {
            e.printStackTrace();
            sb.append(e.toString());
            sunmiPrinter.printTextWithFont(sb.toString() + "\n", "", textSize, null);
        }
    }

    //2.小票数据排列_客户联_表头数据
    private String buildCustomerHeader( int columnWidth) {
        // At columnWidth 6: namePadding is 24 - 4 = 20, quantityPadding 6 - 4 = 2, and
        // moneyPadding 2, measured from the quantity label, which has the same width as the amount
        // label; 4 + 20 + 4 + 2 + 2 + 4 = 36 cells, matching the customer divider.
        String[] header = {"菜品", "数量", "金额"};
        StringBuffer sb = new StringBuffer();

        int namePadding = columnWidth * 4 - strlen(header[0]);

        int quantityPadding = columnWidth - strlen(header[1]);
        //金额
        int moneyPadding = columnWidth - strlen(header[1]);

        sb.append(header[0]);
        sb.append(spaces(namePadding));
        sb.append(header[1]);
        sb.append(spaces(quantityPadding));
        sb.append(spaces(moneyPadding) + header[2]);
        return sb.toString();
    }


    //5.打印详细数据
    private void printKitchenItems(Order order, int textSize, int columnWidth) throws RemoteException {
        try {
            StringBuffer sb2 = new StringBuffer();
            for (int n = 0; n < order.getUnPrintOrder().size(); n++) {
                String nameStr;
                Order.UnPrintOrderBean detail = order.getUnPrintOrder().get(n);
                //详细信息下所有语句
                sb2.setLength(0);
                int nameWidth = columnWidth * 5;//名称长度
                int namePadding = nameWidth - strlen(detail.getDetailName()); //名称几个空格
                int quantityPadding = columnWidth - strlen("" + detail.getAmount());

                nameStr = detail.getDetailName();
                int nameLength = nameStr.length();
                int fullChunks = nameLength / (columnWidth * 2);
                int rest = nameLength % (columnWidth * 2);
                if (rest == 0) {
                    if (fullChunks == 1) {
                        sb2.append(nameStr);
                        sb2.append(spaces(namePadding));//名称的空格
                    } else {
                        for (int x = 0; x < fullChunks; x++) {
                            sb2.append(nameStr.substring(x * columnWidth * 2, (x + 1) * columnWidth * 2));
                            sb2.append("\n");
                        }

                    }

                } else {
                    if (fullChunks == 0) {
                        sb2.append(nameStr);
                        sb2.append(spaces(namePadding));//名称的空格

                    } else {
                        for (int x = 0; x < fullChunks; x++) {
                            sb2.append(nameStr.substring(x * columnWidth * 2, (x + 1) * columnWidth * 2));//一行的
                            sb2.append("\n");
                        }
                        String restName = nameStr.substring(fullChunks * columnWidth * 2, nameStr.length());//剩余的字符串
                        int restWidth = displayWidth(restName);
                        sb2.append(restName);
                        if (restWidth <= nameWidth) {
                            sb2.append(spaces(nameWidth - restWidth));//名称的空格
                        }

                    }
                }

                //数量
                sb2.append(spaces(quantityPadding));
                sb2.append(detail.getAmount());

                sunmiPrinter.printTextWithFont(sb2.toString() + "\n", "", textSize, null);//每一行的信息
            }
            sb2.setLength(0);
        } catch (Exception e) {

            // Only logged: the remaining rows are dropped and printKitchenTicket still feeds and
            // cuts.
            e.printStackTrace();


        }

    }
    /**
     * Six Unicode blocks count as wide: the CJK ideograph blocks, general punctuation, CJK symbols
     * and the half- and full-width forms, so an em dash or a half-width katakana also counts two
     * cells.
     */
    public static boolean isWideChar(char ch) {
        if (Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * Negative counts give an empty string, so a name or amount wider than its column just loses
     * its padding.
     */
    private String spaces(int m) {
        m = m < 0 ? 0 : m;
        String str = "";
        for (int i = 0; i < m; i++) {
            str += " ";
        }
        return str;
    }
    /**
     * Returns a new array on each call; callers send it with sendRAWData before each bold section.
     */
    private byte[] boldCommand() {
        return new byte[]{27, 69, 15};
    }
}
