package com.dralatro.smartwatch.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.appstore.AppStoreTest;
import com.dralatro.smartwatch.newui.activity.ArticleDetailActivity;
import com.dralatro.smartwatch.newui.activity.ArticleListActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.setting.SettingAndFeedbackTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryArticleTest {

    static ArticleListActivity list(int typeId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class);
        intent.putExtra("type_id", typeId);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
    }

    /** The list row whose title contains text. */
    static View row(RecyclerView list, String text) {
        SettingAndFeedbackTest.shows(list, "");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && title.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens the discovery tab and waits for its article types and articles: returns its list. */
    public static RecyclerView discovery(NewMainActivity main) throws InterruptedException {
        main.findViewById(R.id.main_item_discovery).performClick();
        RecyclerView[] home = new RecyclerView[1];
        TestHost.await("the discovery tab", 20000, () -> (home[0] = main.findViewById(R.id.article_list)) != null
                && row(home[0], "篇") != null && MainHost.findText(home[0], "#安全教育") != null);
        return home[0];
    }

    /** From the main screen: the discovery tab shows the article types and articles; a type lists its own, one opens. */
    @Test
    public void articleOpensWithItsText() throws Exception {
        NewMainActivity main = AppStoreTest.signIn("13800000820", "860000000000820");
        MainHost.findText(discovery(main), "#安全教育").performClick();
        ArticleListActivity articles = TestHost.next(main, ArticleListActivity.class);
        RecyclerView rows = articles.findViewById(R.id.article_list);
        TestHost.await("the articles", 20000, () -> row(rows, "安全教育第2篇") != null);
        row(rows, "安全教育第2篇").performClick();
        ArticleDetailActivity detail = TestHost.next(articles, ArticleDetailActivity.class);
        WebView web = detail.findViewById(R.id.article_web);
        TestHost.await("the article", 20000, () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>安全教育第2篇"));
        assertEquals("安全教育", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void articleListPagesAndRefreshStartsAgain() throws Exception {
        AppStoreTest.signIn("13800000821", "860000000000821");
        ArticleListActivity articles = list(1, "育儿知识");
        RecyclerView rows = articles.findViewById(R.id.article_list);
        TestHost.await("the first page", 20000, () -> row(rows, "育儿知识第10篇") != null);
        assertNull(row(rows, "育儿知识第11篇"));
        articles.onLoadMore();
        TestHost.await("the second page", 20000, () -> row(rows, "育儿知识第12篇") != null);
        assertNotNull(row(rows, "育儿知识第1篇"));
        articles.onRefresh();
        TestHost.await("the list again from its first page", 20000, () -> row(rows, "育儿知识第12篇") == null);
        assertNotNull(row(rows, "育儿知识第10篇"));
    }
}
