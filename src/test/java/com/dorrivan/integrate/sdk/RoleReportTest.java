/*
 * Checks that role reports reach both the GW server and the RH server, and that the game's
 * callback hears success for each. Role 666 comes from the activity's buttons, and role 9001 from
 * DYBSDK.setData with submit types 1 to 3. GW gets all six reports in order, while RH splits them:
 * type 1 goes to submitEntergame and types 2 and 3 go to reportRoleInfo. The static rows helper
 * turns recorded requests into short strings and is also used by RoleReportChecksTest.
 */
package com.dorrivan.integrate.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameSetDataBack;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {

    private final StubServer server = AppDriver.startServer();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void enterCreateAndLevelUpReachBothServersAndTheGameHearsSuccess() {
        AppDriver app = new AppDriver(server);
        app.launchAndInit();
        app.registerAndLogin("roleowner1");
        // role 666 through MainActivity's buttons
        app.click("进入游戏");
        app.click("创建角色");
        app.click("角色升级");
        // Two reportRoleInfo requests mean the create and level-up reports of role 666 are in;
        // settle lets the remaining work finish before the second role starts.
        assertTrue(app.waitFor(() -> server.received("/rh/api/reportRoleInfo").size() == 2));
        app.settle();
        // a second role, with the game's own callback
        final int[] answers = new int[2];
        GameSetDataBack back = new GameSetDataBack() {
            @Override
            public void setDataSuccess() {
                answers[0]++;
            }

            @Override
            public void setDataFail() {
                answers[1]++;
            }
        };
        // The level is 20 + type, so types 1, 2 and 3 give levels 21, 22 and 23; this is how the
        // asserted rows tell the three reports apart.
        for (int type = 1; type <= 3; type++) {
            SubmitExtraDataParams role = new SubmitExtraDataParams();
            role.setSubmitType(type);
            role.setRoleId("9001");
            role.setRoleName("阿狸");
            role.setRoleLevel(String.valueOf(20 + type));
            role.setRoleVIPLevel("2");
            role.setRoleBalance("500");
            role.setServerId("7");
            role.setServerName("祖安");
            role.setSociety("诺克萨斯");
            role.setCustomFields(new JSONObject());
            DYBSDK.setData(app.activity, role, back);
            // Settling after each call keeps the reports in order, and the GW assert below depends
            // on the order ENTER_GAME, CREATE_ROLE, LEVEL_UP.
            app.settle();
        }
        assertTrue(app.waitFor(() -> answers[0] == 3));
        assertEquals(0, answers[1]);

        assertEquals("[666 ENTER_GAME 10, 666 CREATE_ROLE 1, 666 LEVEL_UP 100, 9001 ENTER_GAME 21, 9001 CREATE_ROLE 22, 9001 LEVEL_UP 23]",
                rows(server.received("/gw/v1/doSubmitData.php"), "role_id", "sub_type", "role_level").toString());
        assertEquals("[666 1 10, 9001 1 21]", rows(server.received("/rh/api/submitEntergame"), "roleId", "submitType", "level").toString());
        assertEquals("[666 2 1, 666 3 100, 9001 2 22, 9001 3 23]",
                rows(server.received("/rh/api/reportRoleInfo"), "roleId", "submitType", "level").toString());
        // There are as many getVipStatus requests as enter-game reports above: one per role.
        assertEquals(2, server.received("/rh/api/getVipStatus").size());
    }

    /** "a b c" of each request that names a role (keys[0]). */
    static List<String> rows(List<Map<String, String>> requests, String... keys) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> p : requests) {
            // A request whose first key is missing or empty is skipped, so requests that name no
            // role add no row.
            if (p.get(keys[0]) == null || p.get(keys[0]).isEmpty()) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (String key : keys) {
                // A space goes before every value but the first, and a missing later key appends
                // "null". For example, keys role_id, sub_type on a request with role_id=666 and
                // sub_type=CREATE_ROLE give "666 CREATE_ROLE".
                sb.append(sb.length() == 0 ? "" : " ").append(p.get(key));
            }
            rows.add(sb.toString());
        }
        return rows;
    }
}
