package com.design.decorate.adapter.community

import com.design.decorate.adapter.article.CommentListAdapter

/**
 * AllCommentActivity's rows are the comment list's rows.
 */
typealias CommentAdapter = CommentListAdapter
