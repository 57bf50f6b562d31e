/*
 * Wraps one Article in a public mutable field.
 */
package cool.score.android.event;

import cool.score.android.io.model.Article;

public class ArticleHolder {

    public Article article;

    public ArticleHolder(Article article) {
        this.article = article;
    }
}
